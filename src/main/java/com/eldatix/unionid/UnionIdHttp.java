package com.eldatix.unionid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.UnionEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import lib.log.core.Logger;

/**
 * Registers the device with the device-id service (PicentApiService.registerDeviceUid) and keeps the answer:
 * the union id and first link time in InitUnionId, the whole UnionEntity for the WeChat login's appDeviceId.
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
        Map<String, String> params = new HashMap<>();
        params.put("androidId", deviceKey(context));
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(PicentApiService.class).registerDeviceUid(params)
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    UnionEntity union = json.getData();
                    if (json.isSuccess() && union != null) {
                        SpUtils.getInstance().putObject("key_union_id_entity", union);
                        InitUnionId.save(context, union.getUnionId(), union.getFirstLinkTime());
                        Logger.info("[UnionIdHttp] [requestUnionID] unionId:%s", union.getUnionId());
                    }
                    requesting = false;
                }, throwable -> {
                    Logger.exception("[UnionIdHttp] [requestUnionID]", throwable);
                    requesting = false;
                });
    }

    @SuppressLint("HardwareIds")
    private static String deviceKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? context.getPackageName() : androidId;
    }
}
