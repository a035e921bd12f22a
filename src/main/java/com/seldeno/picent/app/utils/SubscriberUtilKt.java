package com.seldeno.picent.app.utils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * subscribeBy for Java callers: subscribes to a Flowable with three functions, one for the error,
 * one for completion and one for each item, and returns the subscription.
 */
public final class SubscriberUtilKt {

    private SubscriberUtilKt() {
    }

    public static <T> Disposable subscribeBy(Flowable<T> flowable,
                                             final Function1<? super Throwable, Unit> onError,
                                             final Function0<Unit> onComplete,
                                             final Function1<? super T, Unit> onNext) {
        return flowable.subscribe(
                item -> onNext.invoke(item),
                throwable -> onError.invoke(throwable),
                () -> onComplete.invoke());
    }
}
