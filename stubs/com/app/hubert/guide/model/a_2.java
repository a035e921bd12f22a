// Stand-in for NewbieGuide 2.x: GuidePage of the app's second copy of the library (model.a_2).
// k = newInstance, a(boolean) = setEverywhereCancelable, a(view, shape, round, padding, options) =
// addHighLightWithOptions, a(layout, ids) = setLayoutRes, a(listener) = setOnLayoutInflatedListener.
package com.app.hubert.guide.model;

import android.view.View;

public class a_2 extends a {

    public static a_2 k() {
        return new a_2();
    }

    public a_2 a(boolean everywhereCancelable) {
        G(everywhereCancelable);
        return this;
    }

    public a_2 a(View view, HighLight.Shape shape, int round, int padding, b_2 options) {
        addHighLight(view, shape, round, padding, options);
        return this;
    }

    public a_2 a(int layoutResId, int[] clickToDismissIds) {
        I(layoutResId, clickToDismissIds);
        return this;
    }

    public a_2 a(e.e.a.a.e.d_2 listener) {
        J(listener);
        return this;
    }
}
