// Stand-in for NewbieGuide 2.x: HighlightOptions under the app's minified name model.b, built by b.a
// (c = setOnClickListener, e = setRelativeGuide, a = build). The click listener gets the GuideLayout.
package com.app.hubert.guide.model;

import android.view.View;

public class b {
    public View.OnClickListener onClickListener;
    public e_2 relativeGuide;

    public static class a {
        private final b options = new b();

        public a c(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public a e(e_2 relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public b a() {
            return options;
        }
    }
}
