/*
 * Generic load callback with a start hook, a success hook receiving a T, and a failure hook.
 */
package com.seldeno.lansongvideoedit.callback;

public interface OnLoadAssetListener<T> {

    void onPrepare();

    void onLoadComplete(T t);

    void onLoadFail(Throwable e);
}
