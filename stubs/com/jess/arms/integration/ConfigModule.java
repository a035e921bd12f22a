// Stand-in for MVPArms (me.jessyan:arms, not served): the app's configuration of the framework. AppDelegate
// finds the implementations through the manifest: an <application> <meta-data android:name="<class name>"
// android:value="ConfigModule"/> entry per implementation (class with a public no-argument constructor).
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

public interface ConfigModule {

    /**
     * Sets the base URL, HTTP handler, error listener, image strategy... of the framework.
     */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    /**
     * Adds the app's start-up parts; they run in the order added.
     */
    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
