/*
 * Holds the process-wide Application in a static field and lazily caches its PackageManager.
 * application must be assigned before getPackageManager is first called, or that call throws
 * NullPointerException.
 */
package com.example.wxclear;

import android.app.Application;
import android.content.pm.PackageManager;

public class AppContext {

    public static Application application;
    public static PackageManager packageManager;

    public static Application getApplication() {
        return application;
    }

    public static PackageManager getPackageManager() {
        // The first call reads the manager from application, and later calls return the cached
        // instance.
        if (packageManager == null) {
            packageManager = application.getPackageManager();
        }

        return packageManager;
    }

}
