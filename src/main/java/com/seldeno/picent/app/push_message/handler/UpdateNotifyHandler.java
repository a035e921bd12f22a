/*
 * Handles id 15 by asking AlbumUtils to fetch the notification configuration again; the content is
 * ignored.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;

public class UpdateNotifyHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context mContext, Object content) {
        AlbumUtils.fetchNotificationConfig(mContext);
    }
}
