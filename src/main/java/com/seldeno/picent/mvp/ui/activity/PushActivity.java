/*
 * Handles the tap on a push notification. onMessage records tracking for the notification, then
 * handleMessage stores the raw body, copies any extras from the parsed message into
 * UmengLifecycles.pushExtra, launches DispenseActivity in a new task and finishes.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Intent;

import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.bigdata.clientanaytics.lib.TrackSource;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import lib.log.core.Logger;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 点击推送通知后展示的界面
 * </pre>
 */
public class PushActivity extends UmengNotifyClickActivity {

    /**
     * Raw body of the most recent push, stored even when it cannot be parsed.
     */
    public static String lastPushBody;

    void handleMessage(String body) {
        PushActivity.lastPushBody = body;

        try {
            JSONObject jsonObject = new JSONObject(body);
            UMessage msg = new UMessage(jsonObject);
            Logger.print("[PushActivity] [handleMessage] json转换成功");

            // When the message has no extras, the previously stored extras stay in place.
            if (msg.extra != null) {
                UmengLifecycles.pushExtra = msg.extra;
            }
        } catch (Exception e) {
            Logger.printf("[PushActivity] [handleMessage] json转换成功异常: %s", e.getMessage());
        }

        // Runs even when parsing failed, so a tap always continues into the app.
        DispenseActivity.launchWithNewTask(PushActivity.this);
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        PushAutoTrackHelper.onUMengActivityMessage(intent);
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.printf("[PushActivity] [onMessage] : %s", body);

        TrackSource.onNotification(PushActivity.this);
        handleMessage(body);
    }
}
