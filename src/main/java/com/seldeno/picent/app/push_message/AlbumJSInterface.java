/*
 * Bridges JavaScript in a WebView to the push-message pipeline. A page calls callExecuteMessage
 * with a JSON string, which is shown as a debug toast, logged, and passed to MessageHandlerManager
 * for dispatch.
 */
package com.seldeno.picent.app.push_message;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;

public class AlbumJSInterface {

    public static final String JS_INTERFACE_NAME = "album";

    private Context mContext;

    public AlbumJSInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void callExecuteMessage(String message) {
        ToastUtil.showDebugToast(mContext, message);

        DebugLog.logInfo("[AlbumJSInterface:26]:[callExecuteMessage]---> 消息处理", message);
        // Without a context the message is only toasted and logged, not dispatched.
        if (mContext != null) {
            MessageHandlerManager.handleMessage(mContext, message);
        }
    }
}
