package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

/**
 * Runs one kind of push / server command; {@code content} is the command's "content" part.
 */
public interface IMessageHandler {

    void handleMessage(Context context, Object content);
}
