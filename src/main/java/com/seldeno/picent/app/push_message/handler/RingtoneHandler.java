/*
 * Handles id 3 by opening the ringtone-making screen. It sends one analytics event before the
 * launch and another after it; the content is ignored.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.activity.RingActivity;

/**
 * 自制彩铃
 */
@Deprecated
public class RingtoneHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context context, Object content) {
        UmengAnalyticsProxy.trackEvent(context, "photo_list_similar_photo_click");
        Intent intent = RingActivity.newIntent(context);
        context.startActivity(intent);
        UmengAnalyticsProxy.trackEvent(context, "photo_list_video_ring_click");
    }
}
