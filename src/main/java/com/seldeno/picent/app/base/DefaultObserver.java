package com.seldeno.picent.app.base;

/**
 * BaseObserver used where a presenter unwraps a server response itself: a failed response
 * reaches the view as onError(code, message), a stream error as onError(Throwable).
 */
public class DefaultObserver<T> extends BaseObserver<T> {
}
