/*
 * Handles id 6 by opening the similar-photo screen, then recording a function-click event with its
 * label and a similar-photo click event.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.activity.SimilarPhotoActivity;

/**
 * 相似照片清理
 */
@Deprecated
public class SimilarPhotoHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context context, Object content) {
        SimilarPhotoActivity.launch(context);
        UmengAnalyticsProxy.trackEventPair(context, "photo_list_function_click",
                "相似图片");
        UmengAnalyticsProxy.trackEvent(context, "photo_list_similar_photo_click");
    }
}
