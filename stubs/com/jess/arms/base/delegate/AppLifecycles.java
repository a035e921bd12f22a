// Stand-in for MVPArms (me.jessyan:arms, not served): AppLifecycles, a part of the Application's start-up that a
// ConfigModule hands in (ConfigModule.injectAppLifecycle); AppDelegate calls attachBaseContext, then onCreate
// from Application.onCreate and onTerminate from Application.onTerminate.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public interface AppLifecycles {

    void attachBaseContext(@NonNull Context base);

    /**
     * Application.onCreate.
     */
    void onCreate(@NonNull Application application);

    /**
     * Application.onTerminate.
     */
    void onTerminate(@NonNull Application application);
}
