/*
 * Starts four ad SDKs from the application's onCreate in a fixed order: GDT, CSJ (TTAdSdk),
 * Kuaishou, then Baidu. A trace mark is recorded before the first start and after each one. GDT
 * and CSJ are set up on the calling thread, Kuaishou only in the main process, and Baidu on a new
 * thread. The CSJ and Kuaishou setups pass custom controllers that deny the SDKs location,
 * phone-state and other device access, while CSJ is still handed an IMEI and OAID that the app
 * reads itself.
 */
package com.seldeno.picent.app.lifecycle;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.ad.helper.NetworkUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DeviceInfoUtils;
import com.seldeno.picent.app.utils.OaidHelper;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.jess.arms.utils.DataHelper;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.List;

/**
 * Starts the ad SDKs when onCreate(Application) runs; the other two hooks do nothing.
 */
public class AdAppLifecycles implements com.jess.arms.base.delegate.AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        // Each later mark is labelled with the step that just returned; for Baidu that step
        // returns as soon as its thread starts, before the SDK is initialized.
        TraceTimeUtils.startTrace("AdAppLifeCycles start");
        // 广点通
        initGdtAd(application);
        TraceTimeUtils.startTrace("AdAppLifeCycles initGdtAd");
        // 穿山甲
        initCsjAd(application);
        TraceTimeUtils.startTrace("AdAppLifeCycles initCsjAd");
        // 快手
        initKsAd(application);
        TraceTimeUtils.startTrace("AdAppLifeCycles initKsAd");
        // 百度
        initBaiduAd(application);
        TraceTimeUtils.startTrace("AdAppLifeCycles initBaiduAd");
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    private void initBaiduAd(Context context) {
        // Building the config, setting the permission flags and calling init() all happen on a new
        // thread, in that order. So onCreate does not wait for Baidu, and the flags are already
        // set when init() runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                        .setAppName(context.getResources().getString(R.string.app_name))
                        .setAppsid(context.getResources().getString(R.string.bd_app_id))
                        .build(context);
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
                MobadsPermissionSettings.setPermissionAppList(true);
                MobadsPermissionSettings.setPermissionLocation(e.q.a.a.c.e_2.e(context, Manifest.permission.ACCESS_FINE_LOCATION));
                MobadsPermissionSettings.setPermissionStorage(true);
                bdAdConfig.init();
            }
        }).start();
    }

    private void initKsAd(Context context) {
        //初始化SDK
        if (NetworkUtils.isMainProcess(context)) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(context.getString(R.string.ks_app_id))
                    .appName(context.getString(R.string.app_name)) // 应用名
                    .showNotification(true)
                    .debug(false)
                    .customController(new KsCustomController() {

                        /**
                         * @return true 允许使用，false禁止使用
                         */
                        @Override
                        public boolean canReadLocation() {
                            return false;
                        }

                        /**
                         * @return true 允许使用，false禁止使用
                         */
                        @Override
                        public boolean canUsePhoneState() {
                            return false;
                        }

                        /**
                         * @return true 允许使用，false禁止使用
                         */
                        @Override
                        public boolean canUseNetworkState() {
                            return false;
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return false;
                        }
                    })
                    .build());
        }
    }

    private void initCsjAd(Context context) {
        int showProgress = 1;
        // The preference key begins with a space, so any code that writes this setting must use
        // the identical string. A stored -1, treated as unset, keeps the default of 1; any other
        // stored value is used as is, e.g. 0 leaves showProgress at 0.
        int downloadTipValue =  DataHelper.getInt(context, " key_download_tip_show");
        if (downloadTipValue == -1) {
            showProgress = 1;
        } else {
            showProgress = downloadTipValue;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(context.getString(R.string.csj_app_id)) //穿山甲appid
                .useTextureView(true) // 使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name)) //穿山甲appname
                .titleBarTheme(0)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false) // 是否支持多进程，true支持
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false; // 禁止访问定位状态
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false; //禁止访问imei
                    }

                    @Override
                    public String getDevImei() {
                        // Although isCanUsePhoneState() returns false, this hands the SDK an IMEI
                        // read by DeviceInfoUtils. getDevOaid likewise supplies OaidHelper's
                        // value, while getMacAddress returns null.
                        return DeviceInfoUtils.getImei(context);
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;// 禁止访问写文件权限
                    }

                    @Override
                    public String getDevOaid() {
                        return OaidHelper.getInstance().getOaid();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false; //禁止获取wifi状态
                    }

                    @Override
                    public boolean alist() {
                        return false; //禁止访问操作安装应用列表
                    }

                    @Override
                    public String getMacAddress() {
                        return null; //返回null,不获取Mac 地址
                    }
                });

        // Only a showProgress of exactly 1 calls directDownloadNetworkType(); with a stored 0 or 2
        // the builder keeps its default.
        if (showProgress == 1) {
            builder.directDownloadNetworkType();
        }
        // The callback only logs the outcome with the SDK's code and message; nothing here
        // retries, and a failure does not block the setups that follow.
        TTAdSdk.init(context, builder.build() , new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                DebugLog.logInfo("[AdAppLifeCycles:94]:[success]---> 穿山甲sdk初始化","成功");
            }

            @Override
            public void fail(int code, String msg) {
                DebugLog.logWarning("[AdAppLifeCycles:101]:[fail]---> 穿山甲sdk初始化失败",code,msg);
            }
        });
    }

    private void initGdtAd(Context context) {
        try {
            // The Walle channel must be a decimal integer string. "12" sets channel 12, while null
            // or "abc" makes parseInt throw; the exception is printed and skipped, and GDT is
            // still initialized without a channel.
            GlobalSetting.setChannel(Integer.parseInt(AlbumUtils.getChannelFromWalle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化SDK
        GDTAdSdk.init(context, context.getString(R.string.gdt_app_id));
    }

    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Finds the current pid among the running app processes and returns that process's name; a
        // null context or no matching entry returns null.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }
}
