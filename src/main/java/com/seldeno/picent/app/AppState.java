package com.seldeno.picent.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's run state: how many of its activities are started (0 = in the background). The
 * counter follows the activities through {@link #LIFECYCLE}, registered by GlobalConfiguration.
 */
public final class AppState {

    public static volatile int startedActivityCount;

    public static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivityCount > 0) {
                startedActivityCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private AppState() {
    }
}
