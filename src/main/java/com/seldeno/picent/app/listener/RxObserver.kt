/*
 * RxJava-style observer callbacks, all empty by default, so implementers override only what they
 * need.
 */
package com.seldeno.picent.app.listener

import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable

interface RxObserver<T> {

    //开始
    fun onSubscribe(@NonNull d: Disposable) {}

    fun onNext(@NonNull t: T) {}

    fun onError(@NonNull e: Throwable) {}

    fun onComplete() {}

}
