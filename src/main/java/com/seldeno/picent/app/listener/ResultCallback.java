/*
 * Generic one-method callback handing a single typed result to the caller.
 */
package com.seldeno.picent.app.listener;

/**
 * 抽取的通用的结果回调方法
 */
public interface ResultCallback<T> {

    public void onResult(T result);

}
