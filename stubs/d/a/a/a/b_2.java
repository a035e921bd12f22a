// Stand-in for NewbieGuide 2.x: com.app.hubert.guide.NewbieGuide under the minified name of the app's
// second copy of the library, d.a.a.a.b_2: a(fragment) = with(fragment).
package d.a.a.a;

import androidx.fragment.app.Fragment;

import d.a.a.a.d.a_2;

public final class b_2 {

    private b_2() {
    }

    public static a_2 a(Fragment fragment) {
        return new a_2(fragment.requireActivity());
    }
}
