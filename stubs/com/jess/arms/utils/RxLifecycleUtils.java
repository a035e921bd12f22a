// Stand-in for MVPArms (me.jessyan:arms, not served): binds an Rx stream to the lifecycle of a view that
// publishes its lifecycle events (com.jess.arms.d.q.h_2 activities, g_2 fragments), with the served RxLifecycle 2.
package com.jess.arms.utils;

import androidx.annotation.NonNull;

import com.jess.arms.d.q.g_2;
import com.jess.arms.d.q.h_2;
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
        if (view instanceof h_2) {
            return RxLifecycle.bindUntilEvent(((h_2) view).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("view isn't ActivityLifecycleable");
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(@NonNull IView view, final FragmentEvent event) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof g_2) {
            return RxLifecycle.bindUntilEvent(((g_2) view).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("view isn't FragmentLifecycleable");
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull IView view) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof h_2 || view instanceof g_2) {
            return bindToLifecycle((Object) view);
        }
        throw new IllegalArgumentException("view isn't Lifecycleable");
    }

    /**
     * Binds to an activity (com.jess.arms.d.q.h_2) or fragment (g_2) that publishes its lifecycle.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull Object lifecycleable) {
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        if (lifecycleable instanceof h_2) {
            return RxLifecycleAndroid.bindActivity(((h_2) lifecycleable).provideLifecycleSubject());
        } else if (lifecycleable instanceof g_2) {
            return RxLifecycleAndroid.bindFragment(((g_2) lifecycleable).provideLifecycleSubject());
        }
        throw new IllegalArgumentException("Lifecycleable not match");
    }
}
