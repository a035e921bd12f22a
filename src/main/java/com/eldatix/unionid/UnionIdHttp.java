package com.eldatix.unionid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.eldatix.unionid.server.UnionIdServer;

import java.io.File;

import lib.log.core.Logger;

/**
 * Asks the UnionId server for the device's union id and keeps the answer (InitUnionId).
 */
public class UnionIdHttp {

    private static volatile boolean requesting;

    /**
     * Requests the union id in the background; does nothing before InitUnionId.init, while a
     * request runs, or once the id is known.
     */
    public static void requestUnionID() {
        final Context context = InitUnionId.getContext();
        if (context == null || requesting || !TextUtils.isEmpty(InitUnionId.getUnion_id(context))) {
            return;
        }
        requesting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UnionIdServer server = new UnionIdServer(new File(context.getFilesDir(), "unionid/registrations.properties"));
                    UnionIdServer.Result result = server.register(deviceKey(context), null);
                    InitUnionId.save(context, result.unionId, result.firstLinkTime);
                    Logger.info("[UnionIdHttp] [requestUnionID] unionId:%s", result.unionId);
                } catch (Exception e) {
                    Logger.exception("[UnionIdHttp] [requestUnionID]", e);
                } finally {
                    requesting = false;
                }
            }
        }, "unionid-request").start();
    }

    @SuppressLint("HardwareIds")
    private static String deviceKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? context.getPackageName() : androidId;
    }
}
