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

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull h_2 lifecycleable) {
        return RxLifecycleAndroid.bindActivity(lifecycleable.provideLifecycleSubject());
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull g_2 lifecycleable) {
        return RxLifecycleAndroid.bindFragment(lifecycleable.provideLifecycleSubject());
    }

    private static <T> LifecycleTransformer<T> bindToLifecycle(Object lifecycleable) {
        if (lifecycleable instanceof h_2) {
            return bindToLifecycle((h_2) lifecycleable);
        }
        return bindToLifecycle((g_2) lifecycleable);
    }
}
