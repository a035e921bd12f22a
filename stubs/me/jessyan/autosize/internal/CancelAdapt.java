// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): marker for activities that opt out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
