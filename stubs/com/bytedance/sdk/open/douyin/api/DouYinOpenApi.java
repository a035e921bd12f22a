// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.douyin.api.DouYinOpenApi). There is no
// Douyin app here, so no intent carries an auth or share answer: handleIntent reports every intent to
// onErrorIntent, and the user is never signed in through Douyin.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;

public class DouYinOpenApi {

    private final Activity activity;
    private final DouYinOpenConfig config;

    public DouYinOpenApi(Activity activity, DouYinOpenConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler != null) {
            handler.onErrorIntent(intent);
        }
        return false;
    }
}
