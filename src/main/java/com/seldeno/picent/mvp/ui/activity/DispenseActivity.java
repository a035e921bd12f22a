/*
 * Acts as a start-up gate: it checks whether the user has agreed to the agreements, asks for
 * phone-state permission at most once every two days, and then sends the launch intent to a
 * viewer, a picker or the splash screen. onCreate reads the stored agreement flag and builds the
 * RxPermissions and error-handler objects that the permission request needs. onResume then either
 * shows the agreement dialog or calls retryPhoneStatePermission. Every permission outcome and
 * every fallback path ends in goNext, and its goNextStarted flag lets the routing run only once
 * per instance. Preference keys read and written through DataHelper hold the first-run time, the
 * last request time and the never-ask-again flag.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;

import com.seldeno.next.common.commonutils.CommonUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.service.DeletePhotoJobIntentService;
import com.seldeno.picent.app.service.ServiceUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DeviceInfoUtils;
import com.seldeno.picent.app.utils.OaidHelper;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ContactValidator;
import com.seldeno.picent.app.view.ContextKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.AgreementDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.ReadPhonePermissionDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.PermissionUtil;
import com.eldatix.bigdata.clientanaytics.lib.TrackSource;
import com.eldatix.unionid.UnionIdHttp;
import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.log.core.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：启动分发页，处理外部传入的Intent
 */
public class DispenseActivity extends AppCompatActivity implements CancelAdapt {

    /**
     * Created in onCreate. onResume shows it when no agreement value is stored, and otherwise
     * continues only while it is not showing.
     */
    private AgreementDialogFragment agreementDialog;
    /**
     * Passed to PermissionUtil with the request. Its listener logs the error and falls through to
     * goNext, so a failed request still routes onward.
     */
    RxErrorHandler errorHandler;
    RxPermissions rxPermissions;
    AlbumCustomPopupWindow popupWindow;
    boolean isLaunchPending = false;
    //是否需要申请手机权限
    boolean phonePermissionRequired = true;
    /**
     * Loaded in onCreate from the key_has_agreed_agreements preference (a case-insensitive "true")
     * and set by onAgreementAccepted. It gates the analytics events and the agreed-only setup in
     * onCreate.
     */
    boolean hasAgreed = false;
    /**
     * Set on the first goNext call. Several callbacks can reach goNext (permission results, the
     * error handler, catch blocks), and without this guard the target screen could be launched
     * twice.
     */
    private boolean goNextStarted;
    /**
     * Reads a device-data flag, and a missing value counts as false. When it is true,
     * checkPhoneStatePermission skips the request entirely and routes on.
     */
    private boolean hasWriteStorageNeverAskAgain() {
        Object neverAskAgain = DataHelper.getDeviceData(this, "KEY_WRITE_EXTERNAL_STORAGE_WITHASKNEVERAGAIN");
        return neverAskAgain != null ? (boolean) neverAskAgain : false;
    }

    /**
     * Reads the same device-data key as hasWriteStorageNeverAskAgain, and null also gives false.
     */
    private boolean isWriteStorageNeverAskAgain() {
        Object neverAskAgain = DataHelper.getDeviceData(this, "KEY_WRITE_EXTERNAL_STORAGE_WITHASKNEVERAGAIN");
        return neverAskAgain != null ? (boolean) neverAskAgain : false;
    }

    /**
     * Builds two JSON property sets from device identifiers, package details and stored channel
     * and link-time values, then writes them to the debug log labelled with testId (1 from
     * onCreate, 3 after the permission is granted). mid uses the IMEI when one is available and
     * the OAID otherwise. A JSONException abandons the remaining steps.
     */
    private void reportUserProperties(int testId) {
        try {
            JSONObject properties = new JSONObject();
            String imei = DeviceInfoUtils.getImeiChecked(this, true);
            properties.put("imei", imei);
            properties.put("oaid", OaidHelper.getInstance().getOaid());
            properties.put("mid", TextUtils.isEmpty(imei) ? OaidHelper.getInstance().getOaid() : imei);
            properties.put("brand", Build.BRAND);
            properties.put("installpath","0");
            properties.put("packname",getPackageName());
            properties.put("versionname", DeviceUtils.getVersionName(DispenseActivity.this));
            properties.put("coid","10");
            properties.put("ncoid","1");
            properties.put("firstlinktime",DataHelper.getStringSF(this,"KEY_ADTIME"));
            properties.put("insertcardspan",0);
            String androidId=android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            properties.put("androidid",androidId);
            properties.put("model",android.os.Build.MODEL);

            //yyyy-MM-dd HH:mm:ss
            String paramName = "firstlinktime_10_1";
            String paramValue =  AlbumUtils.getFirstLinkTime(this);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(paramValue)){
                try {
                    // The stored first-link time is taken as seconds and multiplied by 1000 for
                    // Date, so 60 becomes 60000 ms. A non-numeric value is reported under the
                    // error tag and the key is left out. An empty value is skipped without a
                    // report.
                    long firlinttime = Long.parseLong(paramValue)*1000;

                    // 使用格式对象格式化时间戳
                    properties.put(paramName,formatter.format(new Date(firlinttime)));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    UmengAnalyticsProxy.reportErrorWithTag(this, "firstlinktime转换异常", e);
                }

            }

            DebugLog.logInfo("[DispenseActivity:187]:[sensorProfile]---> 用户属性" + testId, properties);

            JSONObject sigleProperties = new JSONObject();
            sigleProperties.put("firstchannel", AlbumUtils.getFirstChannel(this));
            sigleProperties.put("channel", AlbumUtils.getChannel());
            DebugLog.logInfo("[DispenseActivity:195]:[sensorProfile]---> 用户属性(单次)" + testId, sigleProperties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag that hasWriteStorageNeverAskAgain reads. saveWriteStorageNeverAskAgain
     * writes the same key.
     */
    private void setWriteStorageNeverAskAgain(boolean neverAskAgain) {
        DataHelper.saveDeviceData(this, "KEY_WRITE_EXTERNAL_STORAGE_WITHASKNEVERAGAIN", neverAskAgain);
    }

    /**
     * A first run is one where the KEY_FIRST_RUN string has never been written. markFirstRunDone
     * writes it from goNext, so this stays true only until routing has run once.
     */
    private boolean isFirstRun() {
        return DataHelper.getStringSF(this, "KEY_FIRST_RUN") == null;
    }

    private void markFirstRunDone() {
        if (isFirstRun()) {
            // The value is the current time in milliseconds as a string. The isFirstRun check
            // keeps the first timestamp from being overwritten.
            DataHelper.setStringSF(this, "KEY_FIRST_RUN", System.currentTimeMillis() + "");
        }
    }

    private void saveWriteStorageNeverAskAgain(boolean neverAskAgain) {
        DataHelper.saveDeviceData(this, "KEY_WRITE_EXTERNAL_STORAGE_WITHASKNEVERAGAIN", neverAskAgain);
    }

    /**
     * Unless the never-ask-again flag is set, this schedules a check 500 ms later that shows the
     * explanation dialog if the permission is still missing. It then starts the request and
     * records its time for the two-day throttle in retryPhoneStatePermission.
     */
    private void checkPhoneStatePermission() {
        if (!hasWriteStorageNeverAskAgain()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have finished by the time this runs, so its state is
                    // checked before a fragment is shown.
                    if (!isDestroyed() && !isFinishing() && !isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                        new ReadPhonePermissionDialogFragment().showInActivity(DispenseActivity.this);
                    }
                }
            }, 500);
            requestReadPhoneState();
            DataHelper.setStringSF(this, "time_read_photo_state", String.valueOf(System.currentTimeMillis()));
        } else {
            goNext();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or the application,
     * start this screen.
     */
    public static void launchWithNewTask(Context context) {
        Intent dispenseIntent = new Intent(context, com.seldeno.picent.mvp.ui.activity.DispenseActivity.class);
        dispenseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dispenseIntent);
    }

    public static void launch(Context context) {
        Intent dispenseIntent = new Intent(context, com.seldeno.picent.mvp.ui.activity.DispenseActivity.class);
        context.startActivity(dispenseIntent);
    }

    /**
     * SplashAdActivity takes over the launch, and finishing here removes this activity from the
     * back stack.
     */
    private void goToSplash() {
        SplashAdActivity.launch(this);
        finish();
    }

    /**
     * Called from every permission callback. It records that the union-ID step ran, tells
     * TrackSource whether phone state is available, and requests the union ID unless CommonUtils
     * reports it blocked.
     */
    private void requestUnionId() {
        DataHelper.setStringSF(this, "has_after_permission_get_union_id", "true");

        if (isPhoneStateReady()) {
            TrackSource.onGrantedPermission(this);
        } else {
            TrackSource.onPermissionRequest(this);
        }

        DebugLog.logInfo("unionId_sdk", "afterPermissionGetUnionId  UnionIdHttp.requestUnionID();");
        if (!CommonUtils.isUnionIdBlocked()) {
            UnionIdHttp.requestUnionID();
        }
    }

    /**
     * Requests READ_PHONE_STATE through PermissionUtil with the shared RxPermissions and error
     * handler. All three outcomes request the union ID and then call goNext. Only success reports
     * user properties, and only plain failure tracks the refusal event and dismisses the popup.
     */
    private void requestReadPhoneState() {
        Logger.log("[FirstActivity] [callSystemReadPhoneStatePopupWindow]");

        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                               @Override
                               public void onRequestPermissionFailureWithAskNeverAgain(List<String> failedPermission) {
                                   requestUnionId();
                                   //永久拒绝权限申请
                                   Logger.log("[FirstActivity] [onCreate] onRequestPermissionFailureWithAskNeverAgain READ_PHONE_STATE");
                                   goNext();
                               }

                               @Override
                               public void onRequestPermissionFailure(List<String> failedPermission) {
                                   requestUnionId();
                                   //权限申请失败
                                   Logger.log("[FirstActivity] [onCreate] onRequestPermissionFailure READ_PHONE_STATE");
                                   UmengAnalyticsProxy.trackEvent(getApplicationContext(),"device_refuse");

                                   if (popupWindow != null && popupWindow.isShowing()) {
                                       popupWindow.dismiss();
                                   }

                                   goNext();
                               }

                               @Override
                               public void onRequestPermissionSuccess() {
                                   //权限申请成功
                                   //上报数据
                                   requestUnionId();

                                   reportUserProperties(3);
                                   goNext();
                               }
                           },//回调
                rxPermissions, //rxPermissions对象
                errorHandler,   //错误处理监听
                Manifest.permission.READ_PHONE_STATE//需要请求的权限

        );
    }

    /**
     * Routes at once when the permission is already granted. Otherwise it asks again only if no
     * request time is stored or the last request is at least two days old: 24*60*60*1000*2 is
     * 172,800,000 ms, which still fits in an int. A request made one day earlier (86,400,000 ms
     * ago) therefore falls through to goNext, and a parse or lookup error also routes on.
     */
    private void retryPhoneStatePermission() {
        try {
            if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                goNext();
                return;
            }

            String timeStr = DataHelper.getStringSF(this, "time_read_photo_state");
            if (TextUtils.isEmpty(timeStr)) {
                checkPhoneStatePermission();
                return;
            }

            long lastReadTime = Long.valueOf(timeStr);
            if (System.currentTimeMillis() - lastReadTime >= 24 * 60 * 60 * 1000 * 2) {
                checkPhoneStatePermission();
            } else {
                goNext();
            }
        } catch (Exception e) {
            goNext();
        }
    }

    /**
     * Turns a returned intent into this activity's RESULT_OK result. The data is used as a raw
     * path when its string starts with "/", otherwise its URI path is used, and the path stays
     * empty when there is no data. The path becomes a FileProvider URI under the
     * com.seldeno.picent authority, with a MIME type guessed from the path. If the URI cannot be
     * built, the result carries no data, but the read-grant flag and RESULT_OK are still set.
     */
    private void setResultFromIntent(Intent intent) {
        Intent resultIntent = new Intent();

        String outPath = "";
        if (intent.getData() != null) {
            if (intent.getData().toString().startsWith("/")) {
                outPath = intent.getData().toString();
            } else {
                if (intent.getData().getPath() != null) {
                    outPath = intent.getData().getPath();
                }
            }
        }

        Uri outUri = null;
        try {
            outUri = ContextKt.getFileProviderUri(this, new File(outPath), "com.seldeno.picent");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("[DispenseActivity:596-getFilePublicUri]:[uri]---> " + outPath);
        }

        String type = null;
        try {
            type = ContactValidator.getMimeType(outPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("[DispenseActivity:602-getMimeType]:[uri]---> " + outPath);
        }

        // setDataAndTypeAndNormalize also lowercases the scheme and the MIME type, and type may be
        // null here.
        if (outUri != null)
            resultIntent.setDataAndTypeAndNormalize(outUri, type);
        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.setResult(Activity.RESULT_OK, resultIntent);
    }

    /**
     * 根据外部传入的URI构建PhotoEntity，mStartType 为 546 时按视频处理
     */
    private PhotoEntity getPhotoEntityFromUri(Uri uri, int mStartType) {
        // Resolves the URI to a file path and looks up the matching PhotoEntity through
        // AlbumUtils. When either step yields nothing, it shows a toast and returns null.
        String realPath = "";
        //根据URI获得realPath
        try {
            realPath = ContextKt.getFilePathFromUri(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("[DispenseActivity:504-getPhotoEntityFromOutApp]:[getPathByUri]---> " + uri);
            //失败时用路径段拼接外部存储路径
            List<String> pathSegments = uri.getPathSegments();
            // The fallback drops the first path segment and joins the rest under external storage,
            // each followed by "/". For example, segments [external, DCIM, a.jpg] give the storage
            // directory plus /DCIM/a.jpg/, and no segments give just the directory and "/".
            StringBuilder tempUri = new StringBuilder();
            if (pathSegments != null && !pathSegments.isEmpty()) {
                for (int i = 1; i < pathSegments.size(); i++) {
                    tempUri.append(pathSegments.get(i)).append("/");
                }
            }
            realPath = Environment.getExternalStorageDirectory() + "/" + tempUri;
        }


        // Only the direct lookup can return null here, because the fallback always produces a
        // string.
        if (realPath == null) {
            Toast.makeText(this, "暂不支持", Toast.LENGTH_SHORT).show();
            return null;
        }

        PhotoEntity photoEntity = AlbumUtils.getPhotoEntityByPath(this, realPath);
        if (photoEntity == null) {
            Toast.makeText(this, "暂不支持", Toast.LENGTH_SHORT).show();
            return null;
        }

        // Only the video branch passes 546, so only video entities are retyped. The image branch
        // keeps whatever type the lookup gave.
        if (mStartType == 546) {
            photoEntity.setType(546);
        }

        return photoEntity;
    }

    /**
     * Runs once per instance. It starts the photo-deletion job, routes by intent action, then
     * marks the first run done and removes the transition animation.
     */
    private void goNext() {
        if (goNextStarted) {
            return;
        }
        goNextStarted = true;
        //分发页跳转
        DebugLog.logInfo("[DispenseActivity:829]:[goNext]---> ", "分发页跳转");
        try {
            Logger.log("[DispenseActivity] [goNext] 开启服务");
            // The job is enqueued only when ServiceUtils reports the package's service running.
            // Failures are logged so that routing still happens.
            if (ServiceUtils.isServiceRunning(this, "com.seldeno.picent")) {
                JobIntentService.enqueueWork(this, DeletePhotoJobIntentService.class, 0, new Intent());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        //处理外部应用的情况
        //*************************处理外部应用Intent*************************//
        //判断是否外部启动，从哪个外部应用
        if (getIntent() != null) {
            Logger.log("[DispenseActivity:433-goNext]:[getIntent()]---> " + getIntent());
            if (getIntent().getAction() != null) {
                // ACTION_VIEW opens the item in a viewer and finishes. GET_CONTENT and PICK open
                // the chooser and leave this activity alive, and onActivityResult relays any
                // result that arrives with request code 5. MAIN, any other action and a missing
                // action go to the splash screen.
                switch (getIntent().getAction()) {
                    case Intent.ACTION_VIEW:
                        UmengAnalyticsProxy.trackEvent(this, "outer_start_picent");
                        //外部调图片/视频
                        if (getIntent().getData() != null) {
                            Uri uri = getIntent().getData();
                            String type = getIntent().getType(); //video/mp4

                            // A null type, a type other than video or image, or a file that cannot
                            // be resolved launches nothing, but the activity still finishes below.
                            if (type != null) {
                                //处理外部应用视频类型
                                if (type.startsWith("video")) {
                                    PhotoEntity photoEntity = getPhotoEntityFromUri(uri, 546);
                                    if (photoEntity != null) {
                                        VideoActivity.start(this, photoEntity, true);
                                    }
                                } else if (type.startsWith("image")) {
                                    //处理外部应用图片类型
                                    PhotoEntity photoEntity = getPhotoEntityFromUri(uri, 273);
                                    if (photoEntity != null) {
                                        List<PhotoEntity> photos = new ArrayList<>();
                                        photos.add(photoEntity);
                                        // The image is shown on its own, as a one-item list opened
                                        // at position 0.
                                        startActivity(CommonPhotoDetailActivity.buildDefaultDetailIntent(this, photos, 0, null));
                                    }
                                }
                            }
                        }

                        finish();
                        break;
                    case Intent.ACTION_GET_CONTENT:
                    case Intent.ACTION_PICK:
                        //外部选图
                        UmengAnalyticsProxy.trackEvent(this, "outer_start_picent");
                        ChooseActivity.start(this);
                        break;
                    case Intent.ACTION_MAIN:
                        goToSplash();
                        break;
                    default:
                        goToSplash();
                        break;

                }
            } else {
                goToSplash();
            }
        }

        // The channel JSON is built only while the first-run state holds, which markFirstRunDone
        // ends right after.
        if (isFirstRun()) {
            //处理首次打开
            try {
                JSONObject propObj = new JSONObject();
                propObj.put("DownloadChannel", AlbumUtils.getDownloadChannel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        markFirstRunDone();

        // Passing 0 for both animations removes the transition when this activity finishes or
        // hands off.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 5 with RESULT_OK and data becomes this activity's result. Any other result
        // finishes without setting one, which leaves the default cancelled result unless one was
        // set earlier.
        if (requestCode == 5) {//处理外部应用
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    setResultFromIntent(data);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system brought an existing task to the front, the activity finishes before any
        // setup. Android then skips onResume, so no dialog or permission flow starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        hasAgreed = "true".equalsIgnoreCase(DataHelper.getStringSF(this,
                "key_has_agreed_agreements"));
        TrackSource.onDesktopIcon(getApplication());
        agreementDialog = new AgreementDialogFragment();
        rxPermissions = new RxPermissions(this);

        errorHandler = RxErrorHandler
                .builder()
                .with(this)
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {
                        Logger.logError(t);
                        goNext();
                    }
                })
                .build();

        // Agreed users get the user-property log and the app initialization straight away.
        if (hasAgreed) {
            reportUserProperties(1);
            AlbumUtils.initOnAgreed(AlbumApplication.getInstance());
            AlbumUtils.setStartFlag(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasAgreed) {
            UmengAnalyticsProxy.trackEvent(this, "main_pager_show");
        }
        // The first_open_launcher_page flag is written on the first resume even before agreement.
        // The matching event is therefore tracked only if the user had already agreed at that
        // moment.
        if (DataHelper.getDeviceData(this, "first_open_launcher_page") == null) {
            DataHelper.saveDeviceData(this, "first_open_launcher_page", true);
            if (hasAgreed) {
                UmengAnalyticsProxy.trackEvent(this, "first_open_launcher_page");
            }
        }
        Object value = DataHelper.getStringSF(this, "key_has_agreed_agreements");
        // With no stored agreement value, the dialog is shown. With a value, the flow continues
        // only while the dialog is not showing, so a resume behind the open dialog does not start
        // the permission request.
        if (value == null) {
            agreementDialog.showInActivity(this);
            if (hasAgreed) {
                UmengAnalyticsProxy.trackEvent(this, "privacy_policy_dialog_show");
            }
        } else if (!agreementDialog.isShowing2()) {
            try {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                retryPhoneStatePermission();
            } catch (Exception e) {
                Logger.logError(e);
                goNext();
            }
        }
    }

    /**
     * Marks the agreement in memory and starts the same permission check as onResume. It does not
     * write the preference itself.
     */
    public void onAgreementAccepted() {
        hasAgreed = true;
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            retryPhoneStatePermission();
        } catch (Exception e) {
            goNext();
        }
    }

    /**
     * Opens this app's details page in system settings. On FROYO and earlier it uses the older
     * settings component, with the package name as an extra. NEW_TASK opens the settings screen in
     * its own task.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 如果SDK版本 >= 2.3(Build.VERSION_CODES.GINGERBREAD) 使用
        // "android.settings.APPLICATION_DETAILS_SETTINGS"来显示安装包详情
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {//2.3之下
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * A missing RxPermissions instance or a lookup error counts as granted, so callers then skip
     * the request and route on.
     */
    public boolean isPermissionGranted(String permission) {
        if (rxPermissions == null) {
            return true;
        }
        try {
            return rxPermissions.isGranted(permission);
        } catch (Exception e) {
            Logger.logError(e);
            return true;
        }
    }

    /**
     * While phonePermissionRequired is true, readiness depends on READ_PHONE_STATE being granted.
     */
    public boolean isPhoneStateReady() {
        return !phonePermissionRequired || isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }
}
