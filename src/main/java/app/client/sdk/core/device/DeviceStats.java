package app.client.sdk.core.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device facts sent with each log upload, read once from the system.
 */
public final class DeviceStats {

    private static final DeviceStats INSTANCE = new DeviceStats();

    private volatile boolean initialized;
    private String packageName = "";
    private String model = "";
    private String osVersion = "";
    private int screenWidth;
    private int screenHeight;

    private DeviceStats() {
    }

    public static DeviceStats getInstance() {
        return INSTANCE;
    }

    /** Reads the facts on the first call; later calls keep them. */
    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageName = app.getPackageName();
        model = Build.MANUFACTURER + " " + Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** One line: package, model, OS version and screen size. */
    public String describe() {
        return "pkg=" + packageName + "&model=" + model + "&os=" + osVersion
                + "&screen=" + screenWidth + "x" + screenHeight;
    }
}
