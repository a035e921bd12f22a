// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.NewbieGuide): with(activity or fragment) returns
// the builder.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static com.app.hubert.guide.core.Builder with(Activity activity) {
        return new com.app.hubert.guide.core.Builder(activity);
    }

    public static com.app.hubert.guide.core.Builder with(Fragment fragment) {
        return new com.app.hubert.guide.core.Builder(fragment.requireActivity());
    }
}
