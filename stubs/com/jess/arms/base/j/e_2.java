// Stand-in for MVPArms (me.jessyan:arms, not served): a part of the Application's start-up that a
// ConfigModule hands in (ConfigModule.injectAppLifecycle); AppDelegate calls attachBaseContext, then c() from
// Application.onCreate and a() from onTerminate. Minified names kept: the code knows them by no other.
package com.jess.arms.base.j;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public interface e_2 {

    void attachBaseContext(@NonNull Context base);

    /**
     * Application.onCreate.
     */
    void c(@NonNull Application application);

    /**
     * Application.onTerminate.
     */
    void a(@NonNull Application application);
}
