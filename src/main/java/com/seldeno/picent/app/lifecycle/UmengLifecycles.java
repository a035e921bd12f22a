package com.seldeno.picent.app.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import lib.log.core.Logger;

/**
 * Umeng analytics and push. Before consent only the pre-init runs (it collects and sends
 * nothing); {@link #init(Context)} runs after consent.
 */
public class UmengLifecycles implements com.jess.arms.base.delegate.AppLifecycles {

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * A push whose notification was clicked while the app ran; the home screen handles it once
     * (NewMainPresenter.handleUMessage) and clears it.
     */
    public static volatile UMessage pendingMessage;

    /**
     * The extras of the push that opened the app, or null when it was opened from the launcher.
     */
    public static volatile Map<String, String> pushExtra;

    /** The push device token, once registered. */
    public static volatile String deviceToken;

    private static boolean initialized;

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        UMConfigure.preInit(application, UMENG_APP_KEY, AlbumUtils.getChannelOrDefault());
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    /**
     * Starts Umeng analytics and registers for pushes; once per process.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context appContext = context.getApplicationContext();
        UMConfigure.init(appContext, UMENG_APP_KEY, AlbumUtils.getChannelOrDefault(), UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(appContext);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                pendingMessage = msg;
                if (msg != null && msg.extra != null) {
                    pushExtra = msg.extra;
                }
                super.launchApp(context, msg);
            }
        });
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken = token;
                Logger.info("[UmengLifecycles] [register] deviceToken:%s", token);
            }

            @Override
            public void onFailure(String code, String message) {
                Logger.error("[UmengLifecycles] [register] failed %s %s", code, message);
            }
        });
    }
}
