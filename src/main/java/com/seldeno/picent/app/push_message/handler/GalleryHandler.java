/*
 * Handles id 7 by opening the gallery screen with the given context; the content is not read.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

import com.seldeno.picent.mvp.ui.activity.GalleyActivity;

@Deprecated
public class GalleryHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context context, Object content) {
        GalleyActivity.start(context);
    }
}
