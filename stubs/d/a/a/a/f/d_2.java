// Stand-in for NewbieGuide 2.x: OnLayoutInflatedListener of the app's second copy of the library
// (d.a.a.a.f.d_2).
package d.a.a.a.f;

import android.view.View;

public interface d_2 {
    void a(View view, com.app.hubert.guide.core.b controller);
}
