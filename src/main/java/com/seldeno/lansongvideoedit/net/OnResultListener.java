/*
 * Callback pair for asynchronous results: a typed success value or a failure code with its cause.
 */
package com.seldeno.lansongvideoedit.net;

public interface OnResultListener<T> {

    void onSuccess(T result);

    void onFailure(int code, Throwable throwable);

}
