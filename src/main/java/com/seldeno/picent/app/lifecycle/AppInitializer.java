package com.seldeno.picent.app.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.DataHelper;

import java.util.Arrays;
import java.util.List;

import lib.log.core.Logger;

/**
 * The start-up parts that wait for the user's consent to the agreements (ads, the async jobs with
 * the signature check, the in-house analytics). They run at start when the consent is already
 * stored, else when the agreement dialog calls {@link #initLifecycles(Application)}; at most once.
 */
public class AppInitializer implements AppLifecycles {

    private static final List<AppLifecycles> LIFECYCLES = Arrays.<AppLifecycles>asList(new AdAppLifecycles(), new AsyncAppLifecycles());

    private static boolean initialized;

    /**
     * Whether the user has agreed to the agreements (DispenseActivity stores "true").
     */
    public static boolean hasAgreed(Context context) {
        return "true".equalsIgnoreCase(DataHelper.getStringSF(context, "key_has_agreed_agreements"));
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs the waiting parts once; later calls do nothing.
     */
    public static synchronized void initLifecycles(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger.debug("[AppInitializer] [initLifecycles] start");
        for (AppLifecycles lifecycle : LIFECYCLES) {
            lifecycle.onCreate(application);
        }
        AnalyticsLifecycles.initAnalytics(application);
        Logger.debug("[AppInitializer] [initLifecycles] end");
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : LIFECYCLES) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (hasAgreed(application)) {
            initLifecycles(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        if (isInitialized()) {
            for (AppLifecycles lifecycle : LIFECYCLES) {
                lifecycle.onTerminate(application);
            }
        }
    }
}
