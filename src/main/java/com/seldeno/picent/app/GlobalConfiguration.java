/*
 * Supplies the MVPArms framework with the app's setup. applyOptions configures the HTTP layer, and
 * the three inject methods fill the lists of app, activity and fragment callbacks that the
 * framework then runs in list order.
 */
package com.seldeno.picent.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.seldeno.picent.app.common.AddParamsInterceptor;
import com.seldeno.picent.app.common.EncryptInterceptor;
import com.seldeno.picent.app.lifecycle.AppInitializer;
import com.seldeno.picent.app.lifecycle.OtherLifecycles;
import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.seldeno.picent.mvp.model.api2.PicentApiService;

import java.util.List;

/**
 * The app's configuration of the MVPArms framework, named in the manifest
 * ({@code <meta-data android:name="com.seldeno.picent.app.GlobalConfiguration" android:value="ConfigModule"/>}).
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        // Interceptors are added in this order, so each request passes AddParamsInterceptor before
        // EncryptInterceptor and its added parameters are in place before encryption runs.
        builder.baseurl(PicentApiService.BASE_URL)
                .globalHttpHandler(new ApiHostInterceptor(context))
                .addInterceptor(new AddParamsInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .responseErrorListener(new ResponseErrorHandler());
    }

    /**
     * OtherLifecycles first (preferences and the album database), then Umeng's pre-init, then the
     * parts that wait for the user's consent (AppInitializer).
     */
    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        lifecycles.add(new OtherLifecycles());
        lifecycles.add(new UmengLifecycles());
        lifecycles.add(new AppInitializer());
    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // The shared static AppState.LIFECYCLE is registered rather than a new instance, so the
        // started-activity count lives in AppState's static field, where any code can read it.
        lifecycles.add(AppState.LIFECYCLE);
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // A fresh logger instance is handed in for the framework to call on fragment lifecycle
        // events.
        lifecycles.add(new FragmentLifecycleLogger());
    }
}
