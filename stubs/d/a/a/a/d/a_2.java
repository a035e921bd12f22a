// Stand-in for NewbieGuide 2.x: Builder of the app's second copy of the library (d.a.a.a.d.a_2),
// backed by the first copy's builder. a(String) = setLabel, a(int) = setShowCounts,
// a(boolean) = alwaysShow, a(page) = addGuidePage, a(listener) = setOnGuideChangedListener,
// a(View) = anchor, b() = show.
package d.a.a.a.d;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.core.a;

public class a_2 {

    private final a builder;

    public a_2(Activity activity) {
        builder = new a(activity);
    }

    public a_2 a(String label) {
        builder.f(label);
        return this;
    }

    public a_2 a(int showCounts) {
        builder.i(showCounts);
        return this;
    }

    public a_2 a(boolean alwaysShow) {
        builder.b(alwaysShow);
        return this;
    }

    public a_2 a(com.app.hubert.guide.model.a_2 page) {
        builder.a(page);
        return this;
    }

    public a_2 a(e.e.a.a.e.b listener) {
        builder.g(listener);
        return this;
    }

    public a_2 a(View anchor) {
        builder.c(anchor);
        return this;
    }

    public com.app.hubert.guide.core.b b() {
        return builder.j();
    }
}
