// Stand-in for MVPArms (me.jessyan:arms, not served): ActivityLifecycleable, an activity that publishes its
// lifecycle events, so Rx streams can be bound to it (RxLifecycleUtils).
package com.jess.arms.integration.lifecycle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;

public interface ActivityLifecycleable {
    @NonNull
    Subject<ActivityEvent> provideLifecycleSubject();
}
