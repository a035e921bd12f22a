/*
 * Lets an implementer say whether it answers to a given tag.
 */
package com.seldeno.picent.mvp.ui.fragment;

public interface FragmentTagMatcher {

    boolean matchesTag(String tag);
}
