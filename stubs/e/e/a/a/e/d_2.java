// Stand-in for NewbieGuide 2.x: OnLayoutInflatedListener under the app's minified name e.e.a.a.e.d_2,
// told the inflated page layout and the controller.
package e.e.a.a.e;

import android.view.View;

public interface d_2 {
    void a(View view, com.app.hubert.guide.core.Controller controller);
}
