/*
 * Holds the Application and its PackageManager in static fields for global access. setApplication
 * also copies the Application into another class's static field, and getPackageManager needs
 * setApplication to have run first.
 */
package com.bramerel.recover;

import android.app.Application;
import android.content.pm.PackageManager;

public class AppContextHolder {
    public static Application application;
    public static PackageManager packageManager;

    public static Application getApplication() {
        return application;
    }

    public static PackageManager getPackageManager() {
        if (packageManager == null) {
            packageManager = application.getPackageManager();
        }
        return packageManager;
    }

    public static void setApplication(Application app) {
        application = app;
        com.example.wxclear.AppContext.application = app;
    }
}
