package com.seldeno.picent.app.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.j.e_2;
import com.jess.arms.utils.DataHelper;

import java.util.Arrays;
import java.util.List;

import lib.log.core.Logger;

/**
 * The start-up parts that wait for the user's consent to the agreements (ads, the async jobs with
 * the signature check, the in-house analytics). They run at start when the consent is already
 * stored, else when the agreement dialog calls {@link #initLifecycles(Application)}; at most once.
 */
public class AppInitializer implements e_2 {

    private static final List<e_2> LIFECYCLES = Arrays.<e_2>asList(new AdAppLifecycles(), new AsyncAppLifecycles());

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
        for (e_2 lifecycle : LIFECYCLES) {
            lifecycle.c(application);
        }
        AnalyticsLifecycles.initAnalytics(application);
        Logger.debug("[AppInitializer] [initLifecycles] end");
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (e_2 lifecycle : LIFECYCLES) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void c(@NonNull Application application) {
        if (hasAgreed(application)) {
            initLifecycles(application);
        }
    }

    @Override
    public void a(@NonNull Application application) {
        if (isInitialized()) {
            for (e_2 lifecycle : LIFECYCLES) {
                lifecycle.a(application);
            }
        }
    }
}
