/*
 * Receives callback intents from the Douyin open SDK. onCreate hands the launching intent to the
 * SDK, which calls back onReq, onResp or onErrorIntent on this activity. A response is logged with
 * its error code and message and then closes the activity. Requests and error intents are only
 * logged and leave it open. onNewIntent forwards a later intent only to the analytics helper and
 * does not pass it to the SDK.
 */
package com.seldeno.picent.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.app.utils.DebugLog;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi api;
    @Override
    public void onResp(BaseResp resp) {
        DebugLog.logInfo("douyin", resp.errorCode+resp.errorMsg);
        finish();
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        DebugLog.logWarning("douyin", "onErrorIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        DebugLog.logInfo("douyin", "type: " + req.getType());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = DouYinOpenApiFactory.create(this);
        // The SDK parses this intent and dispatches to the handler methods here.
        api.handleIntent(getIntent(), this);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
