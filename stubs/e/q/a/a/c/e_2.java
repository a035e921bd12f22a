// Stand-in for the unidentified permission helper e.q.a.a.c.e_2: e(context, permission) tells whether
// the app holds the runtime permission.
package e.q.a.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class e_2 {

    private e_2() {
    }

    public static boolean e(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
