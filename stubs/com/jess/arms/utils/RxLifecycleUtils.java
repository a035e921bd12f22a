// Stand-in for MVPArms (me.jessyan:arms, not served): binds an Rx stream to the lifecycle of a view that
// publishes its lifecycle events (ActivityLifecycleable activities, FragmentLifecycleable fragments), with the
// served RxLifecycle 2.
package com.jess.arms.utils;

import androidx.annotation.NonNull;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(@NonNull IView view, final ActivityEvent event) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof ActivityLifecycleable) {
            return RxLifecycle.bindUntilEvent(((ActivityLifecycleable) view).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("view isn't ActivityLifecycleable");
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(@NonNull IView view, final FragmentEvent event) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof FragmentLifecycleable) {
            return RxLifecycle.bindUntilEvent(((FragmentLifecycleable) view).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("view isn't FragmentLifecycleable");
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull IView view) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof ActivityLifecycleable || view instanceof FragmentLifecycleable) {
            // Checks for ActivityLifecycleable or FragmentLifecycleable where MVPArms checks for
            // Lifecycleable, so a Lifecycleable of neither kind fails here with "view isn't
            // Lifecycleable" rather than "Lifecycleable not match".
            return bindToLifecycle((Object) view);
        }
        throw new IllegalArgumentException("view isn't Lifecycleable");
    }

    /**
     * Binds to an activity (ActivityLifecycleable) or fragment (FragmentLifecycleable) that publishes its lifecycle.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull Object lifecycleable) {
        // Takes any Object where MVPArms takes a Lifecycleable, so a wrong type fails only at run
        // time, with IllegalArgumentException, instead of at compile time.
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        if (lifecycleable instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) lifecycleable).provideLifecycleSubject());
        } else if (lifecycleable instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) lifecycleable).provideLifecycleSubject());
        }
        throw new IllegalArgumentException("Lifecycleable not match");
    }
}
