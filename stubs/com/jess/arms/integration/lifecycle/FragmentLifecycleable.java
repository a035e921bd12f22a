// Stand-in for MVPArms (me.jessyan:arms, not served): FragmentLifecycleable, a fragment that publishes its
// lifecycle events, so Rx streams can be bound to it (RxLifecycleUtils).
package com.jess.arms.integration.lifecycle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.Subject;

public interface FragmentLifecycleable {
    @NonNull
    Subject<FragmentEvent> provideLifecycleSubject();
}
