// Stand-in for NewbieGuide 2.x: HighlightOptions of the app's second copy of the library (model.b_2),
// built by b_2.a_2 (a(listener) = setOnClickListener, a() = build).
package com.app.hubert.guide.model;

import android.view.View;

public class b_2 extends b {

    public static class a_2 {
        private final b_2 options = new b_2();

        public a_2 a(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public b_2 a() {
            return options;
        }
    }
}
