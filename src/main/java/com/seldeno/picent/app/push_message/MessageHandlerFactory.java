/*
 * Maps the numeric id of a parsed push message to a new handler instance. MessageHandlerManager
 * calls create with the message id and then passes the message content to the handler it gets
 * back. Each call builds a fresh handler, so no state is kept between messages.
 */
package com.seldeno.picent.app.push_message;

import com.seldeno.picent.app.push_message.handler.ChangeFaceHandler;
import com.seldeno.picent.app.push_message.handler.DefaultMessageHandler;
import com.seldeno.picent.app.push_message.handler.GalleryHandler;
import com.seldeno.picent.app.push_message.handler.HuaWeiBadgeHandler;
import com.seldeno.picent.app.push_message.handler.IMessageHandler;
import com.seldeno.picent.app.push_message.handler.ImageCleanHandler;
import com.seldeno.picent.app.push_message.handler.KeepLiveMessageHandler;
import com.seldeno.picent.app.push_message.handler.OpenActivityHandler;
import com.seldeno.picent.app.push_message.handler.OpenAppHandler;
import com.seldeno.picent.app.push_message.handler.OtherWebViewHandler;
import com.seldeno.picent.app.push_message.handler.PuzzleHandler;
import com.seldeno.picent.app.push_message.handler.RecoverHandler;
import com.seldeno.picent.app.push_message.handler.RingtoneHandler;
import com.seldeno.picent.app.push_message.handler.ShareWebPageHandler;
import com.seldeno.picent.app.push_message.handler.SimilarPhotoHandler;
import com.seldeno.picent.app.push_message.handler.TurnFragmentHandler;
import com.seldeno.picent.app.push_message.handler.UpdateNotifyHandler;
import com.seldeno.picent.app.push_message.handler.WebViewHandler;
import com.seldeno.picent.app.utils.DebugLog;

public class MessageHandlerFactory {

    /**
     * Ids 4, 8, 9 and 14, and any id outside 1 to 20, fall through to the default handler, which
     * only logs the content.
     */
    public static IMessageHandler create(int consultId) {
        DebugLog.logInfo("[MessageHandlerFactory:76]:[create]---> 配置功能", consultId);
        switch (consultId) {
            case 1:
                return new KeepLiveMessageHandler();
            // The puzzle and image clean handlers both get source 1, the value that makes them
            // send their click analytics event. Source 3, which selects other screens in those
            // handlers, is not produced here.
            case 2:
                return new PuzzleHandler(1);
            case 3:
                return new RingtoneHandler();
            case 5:
                return new ImageCleanHandler(1);
            case 6:
                return new SimilarPhotoHandler();
            case 7:
                return new GalleryHandler();
            case 10:
                return new OpenActivityHandler();
            case 11:
                return new WebViewHandler();
            case 12:
                return new TurnFragmentHandler();
            case 13:
                return new HuaWeiBadgeHandler();
            case 15:
                return new UpdateNotifyHandler();
            case 16:
                return new OtherWebViewHandler();
            case 17:
                return new ShareWebPageHandler();
            case 18:
                return new OpenAppHandler();
            case 19:
                return new RecoverHandler();
            case 20:
                return new ChangeFaceHandler();
        }

        // Unknown ids never yield null, so the caller can call handleMessage on the result without
        // a null check.
        return new DefaultMessageHandler();
    }
}
