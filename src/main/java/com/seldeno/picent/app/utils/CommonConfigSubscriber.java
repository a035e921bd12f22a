/*
 * Handles the common-config-2 response: data is stored in AppGlobals.commonConfig2 only when the
 * code is 0 and data is present. Every other case, including transport errors, goes through
 * showError, which logs and shows a debug toast.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CommonConfig2Entity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.jetbrains.annotations.NotNull;

class CommonConfigSubscriber extends ErrorHandleSubscriber<BaseJson<CommonConfig2Entity>> {
    final Context context;

    CommonConfigSubscriber(RxErrorHandler handler, Context context) {
        super(handler);
        this.context = context;
    }

    private void showError(String msg) {
        DebugLog.logWarning("[AlbumNetUtil:164]:[showError]---> 请求通用配置2错误", msg);
        ToastUtil.showDebugToast(context, "请求通用配置2错误:" + msg);
    }

    @Override
    public void onNext(@NotNull BaseJson<CommonConfig2Entity> baseJson) {
        // A non-zero code counts as failure even when data is present. Code 0 with null data is
        // reported separately.
        if (baseJson.getCode() != 0) {
            showError(baseJson.getMessage());
        } else if (baseJson.getData() == null) {
            showError("没有数据");
        } else {
            AppGlobals.commonConfig2 = baseJson.getData();
        }
    }

    @Override
    public void onError(@NotNull Throwable t) {
        // super.onError hands the error to RxErrorHandler before it is logged and shown here.
        super.onError(t);
        showError(t.toString());
    }
}
