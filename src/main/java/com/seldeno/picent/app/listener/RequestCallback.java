/*
 * Callback delivering either a typed result or an integer code with its throwable.
 */
package com.seldeno.picent.app.listener;

/**
 * 简单版本的请求回调接口.
 * @param <T>
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, Throwable throwable);
}
