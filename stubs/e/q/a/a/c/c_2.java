// Stand-in for the unidentified permission helper e.q.a.a.c.c_2: c(fragment, requestCode) asks, with
// that request code, for the runtime permissions the app's manifest requests and the user has not
// granted yet (nothing to ask when all are granted or the fragment is not attached).
package e.q.a.a.c;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

    private c_2() {
    }

    public static void c(Fragment fragment, int requestCode) {
        Context context = fragment.getContext();
        if (context == null || !fragment.isAdded()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(pm, permission) && !e_2.e(context, permission)) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
