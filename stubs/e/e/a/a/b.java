// Stand-in for NewbieGuide 2.x: com.app.hubert.guide.NewbieGuide under the app's minified name
// e.e.a.a.b: b(activity) / d(fragment) = with(...), returning the builder.
package e.e.a.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class b {

    private b() {
    }

    public static com.app.hubert.guide.core.Builder b(Activity activity) {
        return new com.app.hubert.guide.core.Builder(activity);
    }

    public static com.app.hubert.guide.core.Builder d(Fragment fragment) {
        return new com.app.hubert.guide.core.Builder(fragment.requireActivity());
    }
}
