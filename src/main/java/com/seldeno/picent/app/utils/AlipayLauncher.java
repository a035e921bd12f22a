/*
 * Runs the Alipay SDK's blocking payV2 call on a new thread. The returned result map is wrapped in
 * a Message with what set to MSG_PAY_RESULT and sent to the given Handler; if the handler is null,
 * the result is dropped.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayLauncher {
    public static final int MSG_PAY_RESULT = 1;

    public static void pay(final Activity activity, final String orderInfo, final Handler resultHandler){
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);

            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = result;
            if(resultHandler != null) {
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
