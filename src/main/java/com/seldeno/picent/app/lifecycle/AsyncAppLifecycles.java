/*
 * Moves slow start-up work off the main thread when the application is created. onCreate starts
 * one RxJava job on the io scheduler for main-process-only chores: Patrons, the signature check,
 * the first-open day, the face account, WeChat directory ids and cache cleanup. It also starts
 * three plain threads for the LanSong editor, the DouYin API and GeoLocator. None of these is
 * awaited, so their order relative to each other and to the rest of start-up is not fixed.
 */
package com.seldeno.picent.app.lifecycle;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.album.wechat.WechatDirectories;
import com.seldeno.picent.app.location.GeoLocator;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.SignatureUtils;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.alibaba.android.patronus.Patrons;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.DataHelper;
import com.lansosdk.videoeditor.LanSoEditor;
import com.litesuits.common.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import lib.log.core.Logger;

public class AsyncAppLifecycles implements com.jess.arms.base.delegate.AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull final Application application) {
        TraceTimeUtils.startTrace("AsyncAppLifecycles onCreate");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Logger.debug("[AsyncAppLifecycles] [onCreate] subscribe start");
                // The steps run in sequence, so an exception in one skips every later step. The
                // exception is logged, and the finally block still emits true and completes.
                // Catching here matters because subscribe() is called without an error consumer.
                try {
                    // 只在主进程内执行
                    if (AlbumUtils.isMainProcess(application)) {
                        // 初始化Patrons
                        Patrons.init(application, null);

                        // 校验包签名
                        checkSignature(application);
                        Logger.debug("[AsyncAppLifecycles] [onCreate] 签名校验完毕");

                        // 记录首次初始化的日期
                        recordFirstOpenDay(application);
                        Logger.debug("[AsyncAppLifecycles] [onCreate] 上报留存完毕");

                        // 获取face++账户配置
                        AlbumUtils.requestServerFaceAccount(application);
                        Logger.debug("[AsyncAppLifecycles] [onCreate] 获取face++账户配置");

                        WechatDirectories.refreshAccountIds();

                        // 清理缓存目录垃圾
                        CacheUtil.clearAllCache();
                    }
                } catch (Exception e) {
                    Logger.exception(e);
                }finally {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();

        // 初始化LanSongEditor
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialized before its temp directory is chosen and set.
                LanSoEditor.initSDK(application, "xh_LanSongSDK_android_end20230805.key");
                Logger.debug("AsyncAppLifecycles 初始化蓝松 start");
                String tempDirectory;
                // "mounted" is Environment.MEDIA_MOUNTED. With external storage present the camera
                // folder on it is used; otherwise the video folder inside the app's files
                // directory is used.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    //SD卡有
                    tempDirectory = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat(AppConstants.cameraFolder);
                } else {
                    tempDirectory = application.getFilesDir().getAbsolutePath().concat(File.separator).concat(AppConstants.videoFolder);
                }
                try {
                    // forceMkdir creates the directory along with any missing parents. If that
                    // fails, the error is printed and the path is still passed to setTempFileDir.
                    FileUtils.forceMkdir(new File(tempDirectory));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LanSoEditor.setTempFileDir(tempDirectory);
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The config is built and the factory initialized on a thread of their own, apart
                // from the other start-up tasks.
                final DouYinOpenConfig config = new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY");
                DouYinOpenApiFactory.init(config);
                Logger.debug("AsyncAppLifecycles DouYinOpenApiFactory.init");
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 初始化定位工具类
                GeoLocator.getInstance().init(application);
            }
        }).start();
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }


    /**
     * 记录首次打开的日期
     *
     * @param application
     */
    private void recordFirstOpenDay(Context application) {
        // Only the day of the month (1 to 31) is stored, and only when nothing is saved yet (-1).
        // A first launch on the 17th saves 17, and later launches keep it.
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DATE);
        int saveDay = DataHelper.getInt(application, "KEY_FIRST_OPEN_DAY");
        if (saveDay == -1) {
            DataHelper.saveInt(application, "KEY_FIRST_OPEN_DAY", day);
        }
    }

    /**
     * 校验应用程序签名
     *
     * @param application
     */
    private void checkSignature(Context application) {
        String channel = AlbumUtils.getInstallChannel(application);
        // Channel "0", in any case, skips the check. For other channels a matching SHA1 returns
        // early and a mismatch exits the app (AppManager.e()).
        if (!channel.equalsIgnoreCase("0")) {
            // 签名的SHA1指纹
            if (SignatureUtils.isSignatureMatch(application, "76:54:F2:74:C8:94:08:51:7E:FC:4C:E6:13:17:29:3D:BC:F9:6A:B1")) {
                //签名一致
                return;
            }
            AppManager.getAppManager().e();
        }
    }
}
