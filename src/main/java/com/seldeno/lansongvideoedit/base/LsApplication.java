/*
 * Keeps a static Application that init sets; getAppApplication returns null until init has run.
 */
package com.seldeno.lansongvideoedit.base;

import android.app.Application;

public class LsApplication {

    public static Application appApplication;

    public static void init(Application app) {
        appApplication = app;
    }

    public static Application getAppApplication() {
        return appApplication;
    }
}
