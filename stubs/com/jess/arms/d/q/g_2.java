// Stand-in for MVPArms (me.jessyan:arms, not served): a fragment that publishes its lifecycle events, so Rx
// streams can be bound to it (RxLifecycleUtils). Minified name kept: the code knows it by no other.
package com.jess.arms.d.q;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.Subject;

public interface g_2 {
    @NonNull
    Subject<FragmentEvent> provideLifecycleSubject();
}
