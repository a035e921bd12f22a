package com.seldeno.picent.app.base;

import com.seldeno.picent.app.utils.DebugLog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callbacks do nothing by default, so a caller overrides only what it uses.
 * Unlike BaseObserver it takes no activity and never registers for login results; an error is
 * only logged.
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T t) {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        DebugLog.logException("[SimpleObserver]:[onError]---> 错误", e);
    }

    @Override
    public void onComplete() {

    }
}
