/*
 * Application subclass that stores itself in a static field during onCreate, so getApplication
 * returns null until onCreate or setApplication has run.
 */
package com.seldeno.ad;

import android.app.Application;

public class AdApplication extends Application {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AdApplication.application = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdApplication.setApplication(this);
    }
}
