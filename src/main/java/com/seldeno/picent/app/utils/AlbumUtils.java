/*
 * Static helpers shared by the album app's screens, with no mutable state of their own beyond two
 * static flags. Most methods read or write preferences through SpUtils or DataHelper, query the
 * platform MediaStore, or go through the greenDAO session of AlbumDbManager. User and VIP answers
 * come from the UserInfoEntity stored under KEY_USER_INFO, and server switches are booleans stored
 * under their own names, so isVipOrSwitch and isPassOnSwitchOn gate many feature checks. Network
 * helpers fetch the Retrofit service from the app component, run on the IO scheduler and answer
 * through RequestCallback, some falling back to a cached copy. MediaStore helpers build selection
 * text and its argument list together, turn rows into PhotoEntity objects and merge image and
 * video results newest first.
 */
package com.seldeno.picent.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.eldatix.unionid.InitUnionId;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CityAlbum;
import com.seldeno.picent.app.lifecycle.AppInitializer;
import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.seldeno.picent.ad.QuickToolNotifier;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.FaceAccount;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.LinkAlbumPhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.welbetro.album.entity.StayVipData;
import com.welbetro.album.ui.activity.VipActivity3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import greendao.AlbumEntityDao;
import greendao.LinkAlbumPhotoEntityDao;
import greendao.PhotoEntityDao;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.log.core.Logger;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The album app's shared helpers: user and VIP state, switches, channels and ids, MediaStore and
 * album database queries, and the small requests every screen makes.
 */
public class AlbumUtils {

    /** Media type for {@link #scanFolderPhotos}: images and videos. */
    public static final int MEDIA_TYPE_ALL = 0;
    /**
     * In scanFolder, MEDIA_TYPE_IMAGE drops videos and MEDIA_TYPE_VIDEO drops images; any other
     * value, MEDIA_TYPE_ALL included, keeps both kinds.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /** PhotoEntity type of an image; videos use {@link #PHOTO_TYPE_VIDEO}. */
    public static final int PHOTO_TYPE_IMAGE = 273;
    /**
     * imageFromCursor, videoFromCursor and photoFromFile each set one of these two type values,
     * chosen by the table or file extension.
     */
    public static final int PHOTO_TYPE_VIDEO = 546;

    /**
     * The stored user behind every sign-in and VIP check; it is read again from preferences on
     * each call rather than cached here.
     */
    private static final String KEY_USER_INFO = "key_user_info";
    /**
     * Fallback offer read by getKeepStayCoupon when the per-package offer list yields nothing.
     */
    private static final String KEY_KEEP_STAY_COUPON = "key_keep_stay_coupon";
    private static final String KEY_FACE_ACCOUNTS = "key_server_face_accounts";
    /**
     * Keys of the last-operation and activity-id records, written as strings through DataHelper;
     * each save method stores String.valueOf of its argument, so a null id is stored as the text
     * null.
     */
    private static final String KEY_LAST_OPT = "key_last_opt";
    private static final String KEY_LAST_ACTIVITY_ID = "key_last_activity_id";
    private static final String KEY_LAST_ROCK_ACTIVITY_ID = "key_last_rock_activity_id";
    private static final String KEY_LAST_TIP_ACTIVITY_ID = "key_last_tip_activity_id";
    private static final String KEY_ROCKED_ACTIVITY_ID = "key_rocked_activity_id";
    private static final String KEY_SHAKEN_ACTIVITY_ID = "key_shaken_activity_id";
    /**
     * Written once by getFirstChannel and then read back, so later calls keep the channel recorded
     * the first time even if the install channel differs.
     */
    private static final String KEY_FIRST_CHANNEL = "key_first_channel";
    private static final String KEY_TEST_MODE = "key_test_mode";
    /**
     * Set the first time shouldShowVipGuide passes its review and VIP checks, whatever it then
     * returns.
     */
    private static final String KEY_VIP_GUIDE_SHOWN = "key_first_run_vip_guide_page";
    /**
     * Local flag that hides the task center even when review mode is off.
     */
    private static final String KEY_TASK_CENTER_HIDDEN = "key_task_center_hidden";
    /**
     * Defaults to on when never written; isRemoteApiEnabled also requires a connected network.
     */
    private static final String KEY_REMOTE_API = "key_remote_api_enabled";

    /** The switches the server hands out (their names are also their preference keys). */
    private static final String[] SWITCHES = {AppConstants.albumMainVipPageSwitch, AppConstants.albumPassonSwitch,
            AppConstants.albumMemberVip, AppConstants.albumAllVideoCrossdress, AppConstants.replacalbumEmentSwitch};

    /** Hosts served by the app's backend (requests to them get the common parameters). */
    private static final String[] API_HOSTS = {"photoapp.example", "backend.example", "helper.example"};

    /**
     * Used when the manifest has no CHANNEL value and when getChannel yields an empty string.
     */
    private static final String DEFAULT_CHANNEL = "10000";

    /** Days before expiry from which the "expiring" reminder shows. */
    private static final int VIP_EXPIRING_DAYS = 3;

    private static boolean startFlag = true;
    /**
     * Volatile so a write from one thread is seen by readers on another; setVipPageShowing and
     * setVipPageVisible both write it.
     */
    private static volatile boolean vipPageShowing;

    /**
     * Private constructor: every member is static.
     */
    private AlbumUtils() {
    }

    /**
     * The application singleton; getUnionId, getAppName and getAdTime check it for null before
     * use.
     */
    private static Context app() {
        return AlbumApplication.getInstance();
    }

    private static PicentApiService api(Context context) {
        // The service is looked up from the app component on every call instead of being cached,
        // so any Context that reaches the component works.
        AppComponent component = ArmsUtils.obtainAppComponentFromContext(context);
        return component.repositoryManager().obtainRetrofitService(PicentApiService.class);
    }

    // =====================================================================================
    // start
    // =====================================================================================

    /**
     * Everything that waits for the user's consent: the consent-gated lifecycles and the
     * third-party SDKs.
     */
    public static void initOnAgreed(Application application) {
        // Lifecycles are registered on the calling thread before the SDK thread starts, so they
        // are in place whatever that thread does.
        AppInitializer.initLifecycles(application);
        initThirdPartyAsync(application);
    }

    /**
     * Starts Umeng and the union-id SDK off the main thread.
     */
    public static void initThirdPartyAsync(final Application application) {
        // A plain named thread keeps SDK setup from blocking the caller; any failure is only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both calls share one try block: if the union-id init throws,
                    // UmengLifecycles.init is skipped for this run and the exception goes to the
                    // log.
                    InitUnionId.init(application);
                    UmengLifecycles.init(application);
                } catch (Exception e) {
                    Logger.exception("[AlbumUtils] [initThirdPartyAsync]", e);
                }
            }
        }, "init-third-party").start();
    }

    public static void setStartFlag(boolean flag) {
        startFlag = flag;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        // A null process name, which getCurrentProcessName returns when its lookup fails, counts
        // as the main process, so main-process code still runs in that case.
        return processName == null || processName.equals(context.getPackageName());
    }

    public static String getCurrentProcessName(Context context) {
        // From API 28 the framework reports the process name directly; earlier versions scan the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list leaves the name unknown.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * True in the run that first started the app after install.
     */
    public static boolean isAppFirstRun() {
        // False while the application instance is not yet available.
        return AlbumApplication.getInstance() != null && AlbumApplication.getInstance().isFirstOpen();
    }

    /**
     * A user whose first start is today.
     */
    public static boolean isNewUser() {
        // An empty or missing first-run value counts as new; a value that does not parse as a long
        // counts as not new; otherwise DateTimeUtils.isToday decides on the parsed stamp.
        String firstRun = DataHelper.getStringSF(app(), AppConstants.SpKeys.appFirstRunTimeKey);
        if (TextUtils.isEmpty(firstRun)) {
            return true;
        }
        try {
            return DateTimeUtils.isToday(Long.parseLong(firstRun));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isTestMode() {
        return SpUtils.getInstance().getBooleanOrDefault(KEY_TEST_MODE, false);
    }

    // =====================================================================================
    // user and VIP
    // =====================================================================================

    private static UserInfoEntity getUserInfo() {
        return SpUtils.getInstance().getObject(KEY_USER_INFO, UserInfoEntity.class);
    }

    public static boolean isLoggedIn() {
        UserInfoEntity userInfo = getUserInfo();
        // Signed in means a stored user with a non-empty access token; a stored user with an empty
        // token counts as signed out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken());
    }

    public static boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    public static String getAccessToken() {
        UserInfoEntity userInfo = getUserInfo();
        // Empty string when no user is stored; otherwise the stored token is returned as it is,
        // unchecked.
        return userInfo == null ? "" : userInfo.getAccessToken();
    }

    public static int getUserId() {
        UserInfoEntity userInfo = getUserInfo();
        // 0 stands for no stored user.
        return userInfo == null ? 0 : userInfo.getUserId();
    }

    /** The signed-in user's identifier, "" when nobody is signed in. */
    public static String getIdentifier2() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getIdentifier();
    }

    /**
     * A 401 answer (or its message) means the sign-in expired.
     */
    public static boolean isUnauthorized(String message) {
        // Any message containing the digits 401 anywhere yields true, whether a status code or
        // other text; null yields false.
        return message != null && message.contains("401");
    }

    public static boolean isVip() {
        UserInfoEntity userInfo = getUserInfo();
        // Either the time-limited or the long-term VIP flag is enough.
        return userInfo != null && (userInfo.isVip() || userInfo.isLongVip());
    }

    public static boolean isVipUser() {
        return isVip();
    }

    public static boolean isLongVip() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo != null && userInfo.isLongVip();
    }

    /**
     * VIP, or everything unlocked by the server's member switch.
     */
    public static boolean isVipOrSwitch() {
        // The member switch defaults to off when the server has never sent it.
        return isVip() || isSwitchOn(AppConstants.albumMemberVip, false);
    }

    public static boolean isVipSwitchOn() {
        // Same answer as isVipOrSwitch, with the two checks in reverse order.
        return isSwitchOn(AppConstants.albumMemberVip, false) || isVip();
    }

    /** Review mode: no VIP page and no payment. */
    public static boolean isPassOnSwitchOn() {
        return isSwitchOn(AppConstants.albumPassonSwitch, false);
    }

    public static boolean isShowVipAds() {
        // Ads show only when neither VIP nor the member switch has unlocked everything.
        return !isVipOrSwitch();
    }

    /**
     * The VIP guide shows once, on the first start, to users that are not VIP, and never in
     * review mode.
     */
    public static boolean shouldShowVipGuide() {
        // Review mode and unlocked users return before the shown flag is written, so the flag
        // stays unset for them.
        if (isPassOnSwitchOn() || isVipOrSwitch()) {
            return false;
        }
        if (SpUtils.getInstance().getBooleanOrDefault(KEY_VIP_GUIDE_SHOWN, false)) {
            return false;
        }
        // The flag is written before the first-run check, so the first call that gets here marks
        // the guide shown even when it returns false; a user who first reaches this on a later run
        // never sees the guide.
        SpUtils.getInstance().putBoolean(KEY_VIP_GUIDE_SHOWN, true);
        return isAppFirstRun();
    }

    public static void setVipPageShowing(boolean showing) {
        vipPageShowing = showing;
    }

    public static void setVipPageVisible(boolean visible) {
        vipPageShowing = visible;
    }

    /**
     * Asks the server whether the user is VIP (signing in first when needed); answers true at
     * once for a local VIP.
     */
    public static void checkAndOpenVip(RequestCallback<Boolean> callback) {
        // Locally unlocked users are answered synchronously, without a request.
        if (isVipOrSwitch()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        // checkAndOpenVip and queryVipStatus pass the same first argument and differ only in the
        // boolean given to AlbumNetUtil.checkVipStatus.
        AlbumNetUtil.checkVipStatus(1, true, callback);
    }

    /**
     * Refreshes the stored user (and so the VIP state) from the server.
     */
    public static void checkVip(boolean refresh) {
        // Nothing happens unless a refresh is asked for and a user is signed in; with the null
        // callback the result only reaches the stored user.
        if (!refresh || !isLoggedIn()) {
            return;
        }
        AlbumNetUtil.fetchUserInfo(null);
    }

    public static void queryVipStatus(RequestCallback<Boolean> callback) {
        if (isVipOrSwitch()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        AlbumNetUtil.checkVipStatus(1, false, callback);
    }

    /**
     * The watermark is off for VIPs.
     */
    public static void checkWatermarkUnlocked(RequestCallback<Boolean> callback) {
        // The whole answer comes from queryVipStatus, so watermark unlocking follows the VIP state
        // and the member switch.
        queryVipStatus(callback);
    }

    /**
     * Non-VIP users are reminded of the VIP before going on; VIPs and review mode go on at once.
     *
     * @param args the function, the template title and id (for the VIP page)
     */
    public static void showOpenVipRemindDialog(final Activity activity, final ResultCallback<Void> callback, final String... args) {
        // Unlocked users, review mode and a missing or finishing activity skip the dialog and
        // continue at once through the callback.
        if (isVipOrSwitch() || isPassOnSwitchOn() || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // Only the first vararg is used, both in the message and as VipActivity3's argument; a
        // missing or null first argument becomes the empty string.
        final String function = args != null && args.length > 0 && args[0] != null ? args[0] : "";
        // The VIP button starts VipActivity3 without calling the callback; only the continue
        // button calls it, and dismissing the dialog another way calls neither.
        new AlertDialog.Builder(activity)
                .setMessage("开通VIP会员，" + function + "无水印等多重特权")
                .setPositiveButton("开通VIP", (dialog, which) -> VipActivity3.start(activity, function))
                .setNegativeButton("继续", (dialog, which) -> {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                })
                .show();
    }

    /**
     * Shows the lock badge of a template that needs unlocking, for users that are not VIP.
     */
    public static void bindVipBadge(ImageView lockView, BaseTemplateEntity template) {
        if (lockView == null) {
            return;
        }
        // Locked means a template exists, is not free, is not bought and the user is not unlocked;
        // a null template hides the badge.
        boolean locked = template != null && template.getUnlockType() != BaseTemplateEntity.UNLOCK_TYPE_FREE
                && !template.isBuyed() && !isVipOrSwitch();
        lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public static void showTemplateLock(ImageView lockView, BaseTemplateEntity template) {
        bindVipBadge(lockView, template);
    }

    /**
     * The VIP reminder for a user whose VIP expired or expires within three days; null otherwise.
     */
    public static StayVipData getStayVipData() {
        UserInfoEntity userInfo = getUserInfo();
        // No reminder without a stored user, without a positive expiry time, or for a long-term
        // VIP.
        if (userInfo == null || userInfo.getVipExpireTime() <= 0 || userInfo.isLongVip()) {
            return null;
        }
        long now = System.currentTimeMillis();
        // The expiry is stored in seconds, hence the factor of 1000 before comparing with the
        // millisecond clock.
        long expire = userInfo.getVipExpireTime() * 1000;
        if (expire < now) {
            // Whole days are truncated and at least one is reported: expired five hours ago gives
            // 0 days, shown as 1; expired 50 hours ago gives 2.
            int days = (int) TimeUnit.MILLISECONDS.toDays(now - expire);
            return new StayVipData(StayVipData.SHOW_EXPIRED, Math.max(days, 1));
        }
        int days = (int) TimeUnit.MILLISECONDS.toDays(expire - now);
        // 2.5 days left truncates to 2, under VIP_EXPIRING_DAYS, so the expiring reminder shows 2;
        // 10 hours left gives 0, shown as 1; 3.2 days left gives 3 and no reminder.
        if (days < VIP_EXPIRING_DAYS) {
            return new StayVipData(StayVipData.SHOW_EXPIRING, Math.max(days, 1));
        }
        return null;
    }

    /**
     * The keep-stay offer last received from the server (AlbumNetUtil.getKeepStayConfig).
     */
    public static KeepStayEntity getKeepStayCoupon() {
        // VipActivity3 stores each offer under "SP_DIRECT_COUPON" + package id and lists those keys; a paid one is removed
        ArrayList<String> keys = SpUtils.getInstance().getStringList("SP_DIRECT_COUPON_KEY");
        // Walks the key list from its last entry back to its first and returns the first offer
        // that still loads; a null list starts the index at -1, so the loop is skipped.
        for (int i = keys == null ? -1 : keys.size() - 1; i >= 0; i--) {
            KeepStayEntity stored = SpUtils.getInstance().getObject(keys.get(i), KeepStayEntity.class);
            if (stored != null) {
                return stored;
            }
        }
        // Reached when no key list exists or none of its entries loads.
        return SpUtils.getInstance().getObject(KEY_KEEP_STAY_COUPON, KeepStayEntity.class);
    }

    // =====================================================================================
    // switches and configuration
    // =====================================================================================

    private static boolean isSwitchOn(String key, boolean defaultValue) {
        return SpUtils.getInstance().getBooleanOrDefault(key, defaultValue);
    }

    /**
     * Fetches the server's switches into the preferences; the master ad switch is kept under
     * its own key (read by AdUtil.isAdSwitchOn).
     */
    public static void syncAdSwitches(Context context, int timeout) {
        // Each name in SWITCHES is fetched separately with the same timeout.
        for (String key : SWITCHES) {
            AdUtil.fetchAdSwitch(context, timeout, key);
        }
        AdUtil.getAdCommonSwitch(context, timeout, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                // Only a success writes the common switch; on failure the previously stored value
                // stays in force.
                SpUtils.getInstance().putBoolean(AppConstants.SpKeys.adCommonSwitchKey, open);
            }

            @Override
            public void onFailure(int code, Throwable t) {
            }
        });
    }

    /** The album tabs replaced by the creation tabs unless the switch says so. */
    public static boolean isReplaceAlbumSwitchOff() {
        return !isSwitchOn(AppConstants.replacalbumEmentSwitch, false);
    }

    public static boolean isLegacySwitchOn(Context context) {
        return isSwitchOn(AppConstants.albumMainVipPageSwitch, false);
    }

    public static boolean isChangeFaceEnabled() {
        // Unlike the other switches this one defaults to on, so face change stays available until
        // the server turns it off; review mode always disables it.
        return isSwitchOn(AppConstants.albumAllVideoCrossdress, true) && !isPassOnSwitchOn();
    }

    public static boolean isTaskCenterHidden() {
        // Review mode hides the task center regardless of the local flag.
        return isPassOnSwitchOn() || SpUtils.getInstance().getBooleanOrDefault(KEY_TASK_CENTER_HIDDEN, false);
    }

    public static boolean isTaskCenterOff() {
        // Follows the master ad switch: with ads off, the task center is off.
        return !AdUtil.isAdSwitchOn();
    }

    public static boolean isMomentsEnabled() {
        return !isPassOnSwitchOn();
    }

    public static boolean isMomentGuideDisabled() {
        return isPassOnSwitchOn();
    }

    public static boolean isShowVideoEditBanner() {
        return !isPassOnSwitchOn();
    }

    public static boolean isLocationEnabled() {
        // Either fine or coarse location permission is enough.
        return ContextCompat.checkSelfPermission(app(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(app(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Versions whose functions are unlocked by watching a reward video. */
    public static boolean isRewardVersion(Context context) {
        // Reward unlocking applies only while ads are on and the user is not already unlocked.
        return AdUtil.isAdSwitchOn() && !isVipOrSwitch();
    }

    private static final String KEY_LAST_CREATE_FOR_YOU_TIME = "key_last_create_for_you_time";

    /** When the "create for you" video was last made (ms), -1 when never. */
    public static long getLastCreateForYouTime(Context context) {
        return SpUtils.getInstance().getLong(KEY_LAST_CREATE_FOR_YOU_TIME);
    }

    public static void setLastCreateForYouTime(Context context, long time) {
        SpUtils.getInstance().putLong(KEY_LAST_CREATE_FOR_YOU_TIME, time);
    }

    public static boolean isRemoteApiEnabled(Context context) {
        // The remote-API flag defaults to on, and a missing network turns the answer off whatever
        // the flag says.
        return SpUtils.getInstance().getBooleanOrDefault(KEY_REMOTE_API, true) && isNetworkConnected(context);
    }

    /**
     * The common configuration (cached in memory and preferences), fetched once per run.
     */
    public static void requestCommonConfig(Context context, final RequestCallback<CommonConfigEntity> callback) {
        // The in-memory copy short-circuits the request, so after the first success in a run later
        // calls answer synchronously.
        if (AppGlobals.commonConfig != null) {
            if (callback != null) {
                callback.onSuccess(AppGlobals.commonConfig);
            }
            return;
        }
        api(context).getAllCommonConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // A successful answer is kept both in memory and in preferences; the
                    // preference copy is the fallback for later failed requests.
                    CommonConfigEntity data = json == null ? null : json.getData();
                    if (data != null) {
                        AppGlobals.commonConfig = data;
                        SpUtils.getInstance().putObject("key_common_config", data);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else if (callback != null) {
                        // An answer without data falls back to the preference copy from an earlier
                        // success before reporting failure; with no callback nothing is read.
                        CommonConfigEntity cached = SpUtils.getInstance().getObject("key_common_config", CommonConfigEntity.class);
                        if (cached != null) {
                            callback.onSuccess(cached);
                        } else {
                            // A null answer reports code -1, otherwise the server's own code.
                            callback.onFailure(json == null ? -1 : json.getCode(), new Throwable("no common config"));
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        // Network errors get the same fallback, failing with -1 and the throwable
                        // only when nothing is cached.
                        CommonConfigEntity cached = SpUtils.getInstance().getObject("key_common_config", CommonConfigEntity.class);
                        if (cached != null) {
                            callback.onSuccess(cached);
                        } else {
                            callback.onFailure(-1, throwable);
                        }
                    }
                });
    }

    /**
     * The home tabs' configuration ({@link AppGlobals#homePageTabConfig}).
     */
    public static void loadHomeTabConfig(Context context, final RequestCallback<HomePageTabConfigEntity> callback) {
        // Type 1 selects the home tabs; the review-mode flag is sent as the second argument.
        api(context).getHomeFunctionConfig("1", isPassOnSwitchOn())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    HomePageTabConfigEntity data = json == null ? null : json.getData();
                    if (data != null) {
                        // Only a success updates AppGlobals.homePageTabConfig; failures leave the
                        // previous value in place.
                        AppGlobals.homePageTabConfig = data;
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else if (callback != null) {
                        callback.onFailure(json == null ? -1 : json.getCode(), new Throwable("no home tab config"));
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailure(-1, throwable);
                    }
                });
    }

    public static void fetchHomeTabConfig(Context context, int timeout) {
        // With no callback, the result only lands in AppGlobals.homePageTabConfig.
        loadHomeTabConfig(context, null);
    }

    /**
     * The notification-bar configuration (type 2 of the function configuration).
     */
    public static void loadNotificationConfig(Context context, final RequestCallback<HomePageTabConfigEntity> callback) {
        api(context).getHomeFunctionConfig("2", isPassOnSwitchOn())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(json -> {
                    HomePageTabConfigEntity data = json == null ? null : json.getData();
                    if (data != null) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else if (callback != null) {
                        callback.onFailure(json == null ? -1 : json.getCode(), new Throwable("no notification config"));
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailure(-1, throwable);
                    }
                });
    }

    public static void fetchNotificationConfig(final Context context) {
        loadNotificationConfig(context, new RequestCallback<HomePageTabConfigEntity>() {
            @Override
            public void onSuccess(HomePageTabConfigEntity data) {
                // The notification is shown only on success, from the IO thread
                // loadNotificationConfig answers on; failures are only logged.
                QuickToolNotifier.getInstance().showNotification(context, data);
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                Logger.exception("[AlbumUtils] [fetchNotificationConfig]", throwable);
            }
        });
    }

    /**
     * Fetches the Face++ accounts handed out by the server and keeps them.
     */
    public static void requestServerFaceAccount(Context context) {
        api(context).getFaceppAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(json -> {
                    // Only a non-empty list replaces the stored accounts, so an empty or failed
                    // answer keeps the previous ones.
                    if (json != null && json.getData() != null && !json.getData().isEmpty()) {
                        SpUtils.getInstance().putObject(KEY_FACE_ACCOUNTS, new ArrayList<>(json.getData()));
                    }
                }, throwable -> Logger.exception("[AlbumUtils] [requestServerFaceAccount]", throwable));
    }

    /**
     * The accounts from the server, or null when none were received.
     */
    public static List<FaceAccount> getServerFaceAccounts(Context context) {
        FaceAccount[] accounts = SpUtils.getInstance().getObject(KEY_FACE_ACCOUNTS, FaceAccount[].class);
        // Null or empty gives null rather than an empty list; otherwise a new modifiable list is
        // returned.
        return accounts == null || accounts.length == 0 ? null : new ArrayList<>(Arrays.asList(accounts));
    }

    public static String getRingUrl(Context context) {
        // Built from BASE_URL with the channel, which getChannelOrDefault keeps non-empty, and the
        // union id, which is empty when the app instance is missing.
        return PicentApiService.BASE_URL + "h5/ring.html?channel=" + getChannelOrDefault() + "&unionId=" + getUnionId();
    }

    public static String getBubbleText() {
        return "正在为你生成，请稍候";
    }

    // =====================================================================================
    // channels, ids, app info
    // =====================================================================================

    private static String readMetaData(Context context, String name) {
        try {
            // Any failure of the package lookup is logged and treated as a missing value.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(name) != null) {
                // String.valueOf keeps numeric meta-data usable: a channel declared as a number
                // comes back as its decimal text.
                return String.valueOf(metaData.get(name));
            }
        } catch (Exception e) {
            Logger.exception("[AlbumUtils] [readMetaData]", e);
        }
        return null;
    }

    /**
     * The channel the package was built for (the manifest's CHANNEL meta-data), or null.
     */
    public static String getChannelFromWalle() {
        Context context = app();
        return context == null ? null : readMetaData(context, "CHANNEL");
    }

    public static String getInstallChannel(Context context) {
        String channel = readMetaData(context, "CHANNEL");
        // Empty or missing CHANNEL meta-data falls back to DEFAULT_CHANNEL, so this never returns
        // empty.
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    /**
     * The channel the server attributed the install to, else the install channel.
     */
    public static String getChannel() {
        // AppGlobals.channel, when set, takes precedence over the manifest value.
        if (!TextUtils.isEmpty(AppGlobals.channel)) {
            return AppGlobals.channel;
        }
        return getInstallChannel(app());
    }

    public static String getChannelOrDefault() {
        String channel = getChannel();
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    public static String getSourceChannel() {
        return getChannelOrDefault();
    }

    public static String getDownloadChannel() {
        return getInstallChannel(app());
    }

    /**
     * The channel of the first install, kept from the first run on.
     */
    public static String getFirstChannel(Context context) {
        // The first call with nothing stored records the current install channel; every later call
        // returns that stored value.
        String first = DataHelper.getStringSF(context, KEY_FIRST_CHANNEL);
        if (TextUtils.isEmpty(first)) {
            first = getInstallChannel(context);
            DataHelper.setStringSF(context, KEY_FIRST_CHANNEL, first);
        }
        return first;
    }

    public static String getUnionId() {
        Context context = app();
        return context == null ? "" : InitUnionId.getUnion_id(context);
    }

    public static String getFirstLinkTime(Context context) {
        // The SDK's first link time is preferred, then the app's own first-run value; null from
        // both becomes the empty string.
        String time = InitUnionId.getUserFirstLinkTime(context);
        if (TextUtils.isEmpty(time)) {
            time = DataHelper.getStringSF(context, AppConstants.SpKeys.appFirstRunTimeKey);
        }
        return time == null ? "" : time;
    }

    /** The first link time, as sent with every request. */
    public static String getAdTime() {
        Context context = app();
        return context == null ? "" : getFirstLinkTime(context);
    }

    public static String getDeviceId() {
        return getVersionName();
    }

    private static String getVersionName() {
        try {
            // A failed package lookup and a null versionName both yield the empty string.
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            // 0 when the package lookup fails.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The app id the backend knows this app by. */
    public static String getAppId() {
        return "10";
    }

    public static String getAppName() {
        Context context = app();
        // The label from the application info, empty when the app instance is missing.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppDisplayName() {
        return "“" + getAppName() + "”";
    }

    public static boolean isApiHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Hosts compare case-insensitively and match exactly or as a subdomain:
        // api.backend.example matches backend.example, but xbackend.example does not, because the
        // suffix must begin with a dot.
        String lower = host.toLowerCase(Locale.ROOT);
        for (String apiHost : API_HOSTS) {
            if (lower.equals(apiHost) || lower.endsWith("." + apiHost)) {
                return true;
            }
        }
        // A request ApiHostInterceptor sent on to the host of the picent.backend property is an API request too
        okhttp3.HttpUrl backend = okhttp3.HttpUrl.parse(System.getProperty("picent.backend", ""));
        // An unset property parses as null, giving false; otherwise only an exact host match
        // counts, without the subdomain rule used for API_HOSTS.
        return backend != null && lower.equals(backend.host());
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked; a network that exists but is not connected counts as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkReady(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        // Alive means present, not finishing and not destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Whether an activity of the class is open in the app.
     */
    public static boolean isActivityInTask(Class<? extends Activity> activityClass) {
        // Answered from the arms AppManager's list of open activities.
        return com.jess.arms.integration.AppManager.getAppManager().isActivityAlive(activityClass);
    }

    /** New-user task 2: once the calendar is granted, the task is marked under its key and reported done. */
    public static void requestCalendarPermission(androidx.fragment.app.FragmentActivity activity) {
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(granted -> {
                    // RxPermissions emits one combined result, true only when both calendar
                    // permissions are granted; on refusal nothing is stored or reported.
                    if (granted) {
                        SpUtils.getInstance().putBoolean(AppConstants.SpKeys.taskCallCalendarPermissionKey, true);
                        // The local mark is written before the report, so it stays even if the
                        // report fails.
                        AlbumNetUtil.reportTaskDone(activity, 2);
                    }
                });
    }

    // =====================================================================================
    // last ids and operations
    // =====================================================================================

    public static void saveLastOpt(Context context, String opt) {
        DataHelper.setStringSF(context, KEY_LAST_OPT, opt);
    }

    public static void saveLastActivityId(Context context, Object id) {
        DataHelper.setStringSF(context, KEY_LAST_ACTIVITY_ID, String.valueOf(id));
    }

    public static String getLastActivityId(Context context) {
        return DataHelper.getStringSF(context, KEY_LAST_ACTIVITY_ID);
    }

    public static void saveLastRockActivityId(Context context, Object id) {
        DataHelper.setStringSF(context, KEY_LAST_ROCK_ACTIVITY_ID, String.valueOf(id));
    }

    public static String getLastRockActivityId(Context context) {
        return DataHelper.getStringSF(context, KEY_LAST_ROCK_ACTIVITY_ID);
    }

    public static void saveLastTipActivityId(Context context, Object id) {
        DataHelper.setStringSF(context, KEY_LAST_TIP_ACTIVITY_ID, String.valueOf(id));
    }

    public static String getLastTipActivityId(Context context) {
        return DataHelper.getStringSF(context, KEY_LAST_TIP_ACTIVITY_ID);
    }

    public static void saveRockedActivityId(Context context, Object id) {
        DataHelper.setStringSF(context, KEY_ROCKED_ACTIVITY_ID, String.valueOf(id));
    }

    public static String getRockedActivityId(Context context) {
        return DataHelper.getStringSF(context, KEY_ROCKED_ACTIVITY_ID);
    }

    public static void saveShakenActivityId(Context context, Object id) {
        DataHelper.setStringSF(context, KEY_SHAKEN_ACTIVITY_ID, String.valueOf(id));
    }

    public static String getShakenActivityId(Context context) {
        return DataHelper.getStringSF(context, KEY_SHAKEN_ACTIVITY_ID);
    }

    // =====================================================================================
    // text
    // =====================================================================================

    /**
     * {@code text} with every occurrence of {@code highlight} in the color and size (sp) given.
     */
    public static CharSequence getHighlightText(Context context, String text, String highlight, int colorRes, int textSizeSp) {
        // Empty or null text gives a plain empty string, not a SpannableString.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // An empty highlight returns early; without this, indexOf with an empty string would keep
        // returning the same position and the loop would never end.
        if (TextUtils.isEmpty(highlight)) {
            return spannable;
        }
        // The color resource is resolved once; each match gets new span objects, because setting
        // one span instance again moves it rather than adding a range.
        int color = ContextCompat.getColor(context, colorRes);
        int start = text.indexOf(highlight);
        while (start >= 0) {
            int end = start + highlight.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size density-independent rather than raw pixels.
            spannable.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from the end of this match keeps matches from overlapping: with
            // highlight aa, text aaaa marks 0 to 2 and 2 to 4, while aaa marks only 0 to 2.
            start = text.indexOf(highlight, end);
        }
        return spannable;
    }

    public static CharSequence buildHighlightText(Context context, String text, String highlight, int colorRes, int textSizeSp) {
        return getHighlightText(context, text, highlight, colorRes, textSizeSp);
    }

    /**
     * The list cut to an even length, so that two-column grids end on a full row.
     */
    public static <T> List<T> getEvenNumberData(List<T> list) {
        // Always a new list, so the caller's list is left unchanged; null gives an empty list.
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        result.addAll(list);
        // A single item is kept: 5 items become 4, 1 stays 1, 0 stays 0.
        if (result.size() > 1 && result.size() % 2 != 0) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /**
     * The function name of a photo-selection source.
     */
    public static String getFunctionName(int sourceType) {
        switch (sourceType) {
            // the pickers' getSourceType(): 1 video, 2 cutout, 3 puzzle, 4 beautify, 5 frame, 6 effect, 7 hairstyle, 12 change face
            case 1:
                return "做视频";
            case 2:
                return "换背景";
            case 3:
                return "拼图";
            case 4:
                return "变美";
            case 5:
                return "加相框";
            case 6:
                return "特效";
            case 7:
                return "换发型";
            case 12:
                return "换装";
            default:
                // Any other source type, including 0, falls back to the album name.
                return "相册";
        }
    }

    /**
     * A file name that does not exist yet beside {@code file}: "name_1.ext", "name_2.ext"…
     */
    public static String getNewFilename(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only a dot after the first character splits off an extension, so .nomedia keeps its
        // whole name as the base and becomes .nomedia_1.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File parent = file.getParentFile();
        int index = 1;
        String candidate;
        // Numbering starts at 1 and counts up while a file of that name exists beside the
        // original: photo.jpg gives photo_1.jpg, or photo_2.jpg when photo_1.jpg exists. With no
        // parent folder the first candidate is returned unchecked.
        do {
            candidate = base + "_" + index + ext;
            index++;
        } while (parent != null && new File(parent, candidate).exists());
        return candidate;
    }

    // =====================================================================================
    // sharing and invitations
    // =====================================================================================

    /**
     * Shares the invitation link of {@code userId} through the system share sheet.
     */
    public static void shareInvite(int userId, Activity activity) {
        if (activity == null) {
            return;
        }
        // The user id is placed in a small JSON object, e.g. {"userId":42}, Base64-encoded without
        // line breaks so it stays one token in the shared text.
        String encoded = android.util.Base64.encodeToString(("{\"userId\":" + userId + "}").getBytes(), android.util.Base64.NO_WRAP);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getAppName() + " inviteCode=" + encoded);
        // The chooser lets the user pick the receiving app.
        activity.startActivity(Intent.createChooser(intent, "邀请好友"));
    }

    public static void showInviteShareDialog(int userId, Activity activity) {
        shareInvite(userId, activity);
    }

    /**
     * Copies the photo into WeChat's picture folder and tells the media store.
     */
    public static boolean exportToWechat(Context context, PhotoEntity photo) {
        // Needs a photo with a path to an existing file; otherwise false and nothing is written.
        if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
            return false;
        }
        File source = new File(photo.getUrl());
        if (!source.exists()) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/WeiXin");
        // The folder under the external storage root is created when missing; failing to create it
        // returns false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The copy keeps the source name, so a file of that name already in the folder is
        // overwritten by FileOutputStream.
        File target = new File(dir, source.getName());
        // Try-with-resources closes both streams even when the copy fails; a failed copy is
        // logged, returns false and is not registered with the media store.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger.exception("[AlbumUtils] [exportToWechat]", e);
            return false;
        }
        // Only after a complete copy is the new file registered with the media store.
        MediaUtils.insertMediaToStore(context, target.getAbsolutePath());
        return true;
    }

    /**
     * Uploads a moment file; the callback gets the id the server gave it.
     */
    public static void uploadFile(Context context, File file, final RequestCallback<Integer> callback) {
        // The file goes as an octet-stream part named file, with its name as a separate text part
        // and the access token, empty when signed out, as the first argument.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        api(context).uploadShareFile(getAccessToken(), RequestBody.create(MediaType.parse("text/plain"), file.getName()), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // The id stays null when the answer or its data is missing; only a non-null id
                    // counts as success.
                    Integer id = null;
                    if (json != null && json.getData() != null) {
                        id = json.getData().getId();
                    }
                    // The id is computed first, but with no callback nothing is reported.
                    if (callback == null) {
                        return;
                    }
                    if (id != null) {
                        callback.onSuccess(id);
                    } else {
                        callback.onFailure(json == null ? -1 : json.getCode(), new Throwable("upload failed"));
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailure(-1, throwable);
                    }
                });
    }

    // =====================================================================================
    // reports
    // =====================================================================================

    private static void reportBehavior(Context context, String event, Object targetId) {
        // A null context drops the report without logging.
        if (context == null) {
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("event", event);
        // String.valueOf turns any id type into text, so a null target is sent as the text null.
        body.put("targetId", String.valueOf(targetId));
        body.put("unionId", getUnionId());
        // Sent with the signed-in identifier, empty when nobody is signed in; the answer is
        // ignored and errors are only logged with the event name.
        api(context).reportUserBehavior(body, getIdentifier2())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(json -> {
                }, throwable -> Logger.exception("[AlbumUtils] [report] " + event, throwable));
    }

    public static void reportCutoutTemplate(Context context, Object templateId, String event) {
        // The event name is cutout_ plus the caller's text, e.g. event show becomes cutout_show.
        reportBehavior(context, "cutout_" + event, templateId);
    }

    public static void reportCutoutTemplateEvent(Context context, Object templateId, String event) {
        reportBehavior(context, "cutout_" + event, templateId);
    }

    /**
     * Fixed event names in the report methods below share reportBehavior's body and error
     * handling.
     */
    public static void reportCutoutTemplateUse(Context context, Object templateId) {
        reportBehavior(context, "cutout_use", templateId);
    }

    public static void reportDownloadSuccess(Context context, Object templateId) {
        reportBehavior(context, "cutout_download", templateId);
    }

    public static void reportDownloadAbtestUnion(Context context, Object templateId) {
        reportBehavior(context, "video_download", templateId);
    }

    public static void reportThemePageDownload(Context context, Object templateId) {
        reportBehavior(context, "frame_download", templateId);
    }

    public static void reportGreetingPhoto(Context context, Object photoId) {
        reportBehavior(context, "greeting_download", photoId);
    }

    public static void reportWallpaperDownloaded(Context context, Object id) {
        reportBehavior(context, "wallpaper_download", id);
    }

    public static void reportAI(Context context, String label) {
        // The label itself is sent as the target id.
        reportBehavior(context, "ai_label", label);
    }

    /**
     * Reports the album's size (photos, videos, bytes) to the event tracker.
     */
    public static void reportUserDiskInfoRx(final AlbumExt album) {
        if (album == null) {
            return;
        }
        // Counting and tracking run inside fromCallable on the IO scheduler, off the caller's
        // thread; errors are only logged.
        Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            map.put("image_count", String.valueOf(album.getImageCount()));
            map.put("video_count", String.valueOf(album.getVideoCount()));
            map.put("total_size", String.valueOf(album.getTotalSize()));
            // The three counts are sent as strings in one event map.
            UmengAnalyticsProxy.trackEventMap(app(), "user_disk_info", map);
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(result -> {
        }, throwable -> Logger.exception("[AlbumUtils] [reportUserDiskInfoRx]", throwable));
    }

    // =====================================================================================
    // media store
    // =====================================================================================

    private static final String[] IMAGE_PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT};

    /**
     * Videos carry a duration column but no latitude or longitude, unlike the image projection.
     */
    private static final String[] VIDEO_PROJECTION = {MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT};

    private static String columnString(Cursor cursor, String column) {
        // A column absent from the cursor gives null here and 0 in columnLong instead of an
        // exception, so a projection change cannot break row conversion.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long columnLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    private static PhotoEntity imageFromCursor(Cursor cursor) {
        PhotoEntity entity = new PhotoEntity();
        entity.setType(PHOTO_TYPE_IMAGE);
        entity.setUrl(columnString(cursor, MediaStore.Images.ImageColumns.DATA));
        // Coordinates are kept as text; locatePhotoLocal parses them later.
        entity.setLatitude(columnString(cursor, MediaStore.Images.ImageColumns.LATITUDE));
        entity.setLongitude(columnString(cursor, MediaStore.Images.ImageColumns.LONGITUDE));
        entity.setMimeType(columnString(cursor, MediaStore.Images.ImageColumns.MIME_TYPE));
        entity.setSize(columnLong(cursor, MediaStore.Images.ImageColumns.SIZE));
        entity.setBucketId(columnString(cursor, MediaStore.Images.ImageColumns.BUCKET_ID));
        entity.setBucketDisplayName(columnString(cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
        entity.setWidth(columnString(cursor, MediaStore.Images.ImageColumns.WIDTH));
        entity.setHeight(columnString(cursor, MediaStore.Images.ImageColumns.HEIGHT));
        long taken = columnLong(cursor, MediaStore.Images.ImageColumns.DATE_TAKEN);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, so the fallback multiplies
        // by 1000: no taken date and DATE_MODIFIED 1500 give 1500000.
        entity.setTakenTimestamp(taken != 0 ? taken : columnLong(cursor, MediaStore.Images.ImageColumns.DATE_MODIFIED) * 1000);
        return entity;
    }

    private static PhotoEntity videoFromCursor(Cursor cursor) {
        PhotoEntity entity = new PhotoEntity();
        entity.setType(PHOTO_TYPE_VIDEO);
        entity.setUrl(columnString(cursor, MediaStore.Video.VideoColumns.DATA));
        entity.setMimeType(columnString(cursor, MediaStore.Video.VideoColumns.MIME_TYPE));
        entity.setSize(columnLong(cursor, MediaStore.Video.VideoColumns.SIZE));
        entity.setBucketId(columnString(cursor, MediaStore.Video.VideoColumns.BUCKET_ID));
        entity.setBucketDisplayName(columnString(cursor, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
        entity.setDuration(columnLong(cursor, MediaStore.Video.VideoColumns.DURATION));
        entity.setWidth(columnString(cursor, MediaStore.Video.VideoColumns.WIDTH));
        entity.setHeight(columnString(cursor, MediaStore.Video.VideoColumns.HEIGHT));
        long taken = columnLong(cursor, MediaStore.Video.VideoColumns.DATE_TAKEN);
        // Same fallback as for images: taken time in milliseconds, else modified seconds times
        // 1000.
        entity.setTakenTimestamp(taken != 0 ? taken : columnLong(cursor, MediaStore.Video.VideoColumns.DATE_MODIFIED) * 1000);
        return entity;
    }

    private static List<PhotoEntity> queryImages(Context context, String selection, String[] args, int limit) {
        List<PhotoEntity> result = new ArrayList<>();
        // Newest taken first, so a limit keeps the newest rows.
        String order = MediaStore.Images.ImageColumns.DATE_TAKEN + " desc";
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, selection, args, order)) {
            // A limit of 0 or less reads every row; otherwise reading stops once the list holds
            // limit entries. A null cursor gives an empty list.
            while (cursor != null && cursor.moveToNext() && (limit <= 0 || result.size() < limit)) {
                result.add(imageFromCursor(cursor));
            }
        } catch (Exception e) {
            // Query errors, such as a missing storage permission, are logged and the rows read so
            // far are returned.
            Logger.exception("[AlbumUtils] [queryImages]", e);
        }
        return result;
    }

    private static List<PhotoEntity> queryVideos(Context context, String selection, String[] args, int limit) {
        List<PhotoEntity> result = new ArrayList<>();
        String order = MediaStore.Video.VideoColumns.DATE_TAKEN + " desc";
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, selection, args, order)) {
            // Same row loop and limit rule as queryImages, over the video table.
            while (cursor != null && cursor.moveToNext() && (limit <= 0 || result.size() < limit)) {
                result.add(videoFromCursor(cursor));
            }
        } catch (Exception e) {
            Logger.exception("[AlbumUtils] [queryVideos]", e);
        }
        return result;
    }

    private static long count(Context context, android.net.Uri uri, String selection, String[] args) {
        // Only _ID is projected, since just the row count is needed.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
            // A null cursor counts as 0, as does any query error below.
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            Logger.exception("[AlbumUtils] [count]", e);
            return 0;
        }
    }

    /** "(_data like 'p1%' or _data like 'p2%')" with the paths as arguments. */
    private static String pathSelection(List<String> paths, List<String> args) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < paths.size(); i++) {
            if (i > 0) {
                sb.append(" or ");
            }
            // Each path adds one placeholder and appends its argument in the same order, so the
            // text and args stay aligned; callers pass an args list holding only the arguments of
            // earlier placeholders.
            sb.append(MediaStore.MediaColumns.DATA).append(" like ?");
            String path = paths.get(i);
            // Relative folders are under the external storage root.
            if (!path.startsWith("/")) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path;
            }
            // The trailing % matches everything below the folder prefix.
            args.add(path + "%");
        }
        return sb.append(")").toString();
    }

    /**
     * Joins the path group and each positive bound with and, appending arguments in placeholder
     * order; a stamp of 0 or less means no bound on that side.
     */
    private static String rangeSelection(List<String> paths, long minStamp, long maxStamp, String takenColumn, List<String> args) {
        StringBuilder sb = new StringBuilder();
        if (paths != null && !paths.isEmpty()) {
            sb.append(pathSelection(paths, args));
        }
        if (minStamp > 0) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            // Bounds are inclusive and compared against the given taken column.
            sb.append(takenColumn).append(" >= ?");
            args.add(String.valueOf(minStamp));
        }
        if (maxStamp > 0) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            sb.append(takenColumn).append(" <= ?");
            args.add(String.valueOf(maxStamp));
        }
        // With no paths and no bounds the selection is null, so the query is unfiltered. Example:
        // paths [DCIM], min 100, max 0 give the path group and datetaken >= ? with args
        // [root/DCIM%, 100].
        return sb.length() == 0 ? null : sb.toString();
    }

    private static String[] toArgs(List<String> args) {
        // An empty list becomes null, so unfiltered queries pass no argument array.
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }

    public static List<PhotoEntity> queryPhotos(Context context, String selection, String[] args) {
        // A limit of 0 returns every matching image.
        return queryImages(context, selection, args, 0);
    }

    public static List<PhotoEntity> queryPhotosWithLimit(Context context, String selection, String[] args, int limit) {
        return queryImages(context, selection, args, limit);
    }

    public static long countPhotos(Context context, String selection, String[] args) {
        return count(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args);
    }

    public static long countPhotosList(Context context, List<String> paths) {
        // No paths gives 0, not a count of everything.
        if (paths == null || paths.isEmpty()) {
            return 0;
        }
        List<String> args = new ArrayList<>();
        String selection = pathSelection(paths, args);
        return count(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, toArgs(args));
    }

    /** The videos under the folders in the range (the albums call it for their "extra" query, with the video flag). */
    public static List<PhotoEntity> queryPhotosByDateRange(Context context, List<String> paths, long minStamp, long maxStamp, int limit) {
        List<String> args = new ArrayList<>();
        // Uses the video DATE_TAKEN column and the video table, so only videos come back.
        String selection = rangeSelection(paths, minStamp, maxStamp, MediaStore.Video.VideoColumns.DATE_TAKEN, args);
        return queryVideos(context, selection, toArgs(args), limit);
    }

    /**
     * The images and videos under the folders, newest first.
     *
     * @param limit the most entries, 0 for all
     */
    public static List<PhotoEntity> queryVideosLimit(Context context, List<String> paths, int limit) {
        List<String> args = new ArrayList<>();
        // No paths means every image and every video.
        String selection = paths == null || paths.isEmpty() ? null : pathSelection(paths, args);
        List<PhotoEntity> all = queryImages(context, selection, toArgs(args), limit);
        // toArgs builds a fresh array for each query from the same argument list.
        all.addAll(queryVideos(context, selection, toArgs(args), limit));
        Collections.sort(all, (x, y) -> Long.compare(y.getTakenTimestamp(), x.getTakenTimestamp()));
        // Each table is read with the limit and the merged list trimmed after sorting: with limit
        // 10, up to 10 images and 10 videos are read, sorted together newest first, and the first
        // 10 are kept.
        return limit > 0 && all.size() > limit ? new ArrayList<>(all.subList(0, limit)) : all;
    }

    /** The images under the folders in the range: the camera, screenshot and beauty albums' base query. */
    public static List<PhotoEntity> queryVideosByDateRange(Context context, List<String> paths, long minStamp, long maxStamp, int limit) {
        List<String> args = new ArrayList<>();
        String selection = rangeSelection(paths, minStamp, maxStamp, MediaStore.Images.ImageColumns.DATE_TAKEN, args);
        // Uses the image DATE_TAKEN column and the image table, so only images come back.
        return queryImages(context, selection, toArgs(args), limit);
    }

    public static long countPhotosByDateRange(Context context, List<String> paths, long minStamp, long maxStamp) {
        List<String> args = new ArrayList<>();
        String selection = rangeSelection(paths, minStamp, maxStamp, MediaStore.Images.ImageColumns.DATE_TAKEN, args);
        // Counts images with the same selection rules as queryVideosByDateRange.
        return count(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, toArgs(args));
    }

    public static long countVideosRange(Context context, List<String> paths, long minStamp, long maxStamp) {
        List<String> args = new ArrayList<>();
        String selection = rangeSelection(paths, minStamp, maxStamp, MediaStore.Video.VideoColumns.DATE_TAKEN, args);
        // Counts videos with the same selection rules as queryPhotosByDateRange.
        return count(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, toArgs(args));
    }

    public static List<PhotoEntity> queryPhotosByBucket(Context context, String bucketId) {
        // Bucket ids are matched exactly; every image in the bucket is returned, newest first.
        return queryImages(context, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{bucketId}, 0);
    }

    public static long countImagesByBucket(Context context, String bucketId) {
        return count(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{bucketId});
    }

    public static List<PhotoEntity> getVideosByBucketId(Context context, String bucketId) {
        return queryVideos(context, MediaStore.Video.VideoColumns.BUCKET_ID + " = ?", new String[]{bucketId}, 0);
    }

    public static long getVideoCountByBucket(Context context, String bucketId) {
        return count(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.BUCKET_ID + " = ?", new String[]{bucketId});
    }

    public static List<PhotoEntity> getVideosFromAll(Context context) {
        return queryVideos(context, null, null, 0);
    }

    public static List<PhotoEntity> getFirst4Videos(Context context) {
        // The four newest videos by taken date.
        return queryVideos(context, null, null, 4);
    }

    public static long getVideoCount(Context context) {
        return count(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static String getLatestVideoPath(Context context) {
        List<PhotoEntity> videos = queryVideos(context, null, null, 1);
        // Null when there are no videos.
        return videos.isEmpty() ? null : videos.get(0).getUrl();
    }

    /**
     * All images and videos, newest first.
     */
    public static List<PhotoEntity> getImageAndVideoPhotos(Context context) {
        // The image list is modifiable, so the videos are appended to it before one combined sort
        // by taken time, newest first.
        List<PhotoEntity> all = queryImages(context, null, null, 0);
        all.addAll(queryVideos(context, null, null, 0));
        Collections.sort(all, (a, b) -> Long.compare(b.getTakenTimestamp(), a.getTakenTimestamp()));
        return all;
    }

    /**
     * All images and videos, also put into {@code album}.
     */
    public static List<PhotoEntity> queryAllMedia(Context context, AlbumExt album) {
        List<PhotoEntity> all = getImageAndVideoPhotos(context);
        if (album != null) {
            // Photos are added in sorted order; the full list is returned whether or not an album
            // was given.
            for (PhotoEntity photo : all) {
                album.addPhoto(photo);
            }
        }
        return all;
    }

    public static long countMedia(Context context) {
        // Two count queries, images plus videos.
        return count(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null)
                + count(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<String> getImagePaths(Context context) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA, the only column projected.
                paths.add(cursor.getString(0));
            }
        } catch (Exception e) {
            Logger.exception("[AlbumUtils] [getImagePaths]", e);
        }
        return paths;
    }

    /**
     * One entry per folder holding images: its newest image, carrying the bucket id and name.
     *
     * @param limit the most folders to return, 0 for all
     */
    public static List<PhotoEntity> getFolders(Context context, int limit) {
        // Images arrive newest first, so the first photo seen for a bucket is its newest;
        // LinkedHashMap keeps folders in the order of their newest images.
        Map<String, PhotoEntity> folders = new LinkedHashMap<>();
        for (PhotoEntity photo : queryImages(context, null, null, 0)) {
            // Rows without a bucket id are skipped; reading stops as soon as limit folders are
            // found.
            if (photo.getBucketId() != null && !folders.containsKey(photo.getBucketId())) {
                folders.put(photo.getBucketId(), photo);
                if (limit > 0 && folders.size() >= limit) {
                    break;
                }
            }
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * Adds the images under {@code paths} (all images when null) to {@code album}.
     *
     * @param limit the most photos to add, 0 for all
     */
    public static void fillVideosIntoExt(Context context, AlbumExt album, List<String> paths, int limit) {
        List<String> args = new ArrayList<>();
        // No paths means every image, limited as given.
        String selection = paths == null || paths.isEmpty() ? null : pathSelection(paths, args);
        for (PhotoEntity photo : queryImages(context, selection, toArgs(args), limit)) {
            album.addPhoto(photo);
        }
    }

    /**
     * Adds the videos matching the selection (all videos when null) to {@code album}.
     */
    public static void appendVideosToExt(Context context, AlbumExt album, String selection, String[] args) {
        // Every matching video is added; there is no limit here.
        for (PhotoEntity video : queryVideos(context, selection, args, 0)) {
            album.addPhoto(video);
        }
    }

    /**
     * The images and videos of a folder tree (e.g. WeChat's), newest first.
     */
    public static List<PhotoEntity> scanFolderPhotos(String folderPath, long minStamp, long maxStamp, int mediaType) {
        List<PhotoEntity> result = new ArrayList<>();
        // An empty or null path gives an empty list.
        if (TextUtils.isEmpty(folderPath)) {
            return result;
        }
        scanFolder(new File(folderPath), minStamp, maxStamp, mediaType, result);
        // Files from the whole tree are sorted together by last-modified time, newest first.
        Collections.sort(result, (a, b) -> Long.compare(b.getTakenTimestamp(), a.getTakenTimestamp()));
        return result;
    }

    private static void scanFolder(File dir, long minStamp, long maxStamp, int mediaType, List<PhotoEntity> out) {
        // listFiles gives null for an unreadable folder or a plain file, which ends that branch
        // quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursion follows every subfolder; the time bounds and type filter apply only to
                // files.
                scanFolder(file, minStamp, maxStamp, mediaType, out);
                continue;
            }
            long modified = file.lastModified();
            // Bounds are inclusive millisecond last-modified times; a bound of 0 or less is
            // ignored.
            if ((minStamp > 0 && modified < minStamp) || (maxStamp > 0 && modified > maxStamp)) {
                continue;
            }
            boolean video = isVideoFile(file.getAbsolutePath());
            // A file counts as image only when it is not a video; files that are neither are
            // skipped for every media type.
            boolean image = !video && isImageFile(file.getAbsolutePath());
            if ((video && mediaType != MEDIA_TYPE_IMAGE) || (image && mediaType != MEDIA_TYPE_VIDEO)) {
                out.add(photoFromFile(file));
            }
        }
    }

    /**
     * A PhotoEntity for a file (not in the media store).
     */
    public static PhotoEntity photoFromFile(File file) {
        PhotoEntity entity = new PhotoEntity();
        String path = file.getAbsolutePath();
        boolean video = isVideoFile(path);
        // Anything not recognised as a video is typed as an image.
        entity.setType(video ? PHOTO_TYPE_VIDEO : PHOTO_TYPE_IMAGE);
        entity.setUrl(path);
        entity.setSize(file.length());
        entity.setTakenTimestamp(file.lastModified());
        // Video mime is always video/mp4 whatever the extension; images use image/ plus the
        // lower-case extension, e.g. image/jpg for a.JPG.
        entity.setMimeType(video ? "video/mp4" : "image/" + extension(path));
        File parent = file.getParentFile();
        if (parent != null) {
            entity.setBucketDisplayName(parent.getName());
            // The bucket id is the hash of the lower-cased parent path, so all files in one folder
            // share an id.
            entity.setBucketId(String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        }
        if (video) {
            entity.setDuration(MediaUtils.getVideoDuration(path));
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, so no bitmap is allocated; width and
            // height become -1 when the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            entity.setWidth(String.valueOf(options.outWidth));
            entity.setHeight(String.valueOf(options.outHeight));
        }
        return entity;
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // The lower-case text after the last dot, empty when there is no dot or the path is null:
        // a.JPG gives jpg.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Extension sets matched by isImageFile and isVideoFile; scanFolder ignores files outside
     * both.
     */
    private static final Set<String> IMAGE_EXTENSIONS = new LinkedHashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new LinkedHashSet<>(Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm", "m4v", "ts"));

    public static boolean isImageFile(String path) {
        return IMAGE_EXTENSIONS.contains(extension(path));
    }

    public static boolean isVideoFile(String path) {
        return VIDEO_EXTENSIONS.contains(extension(path));
    }

    /** The app's folder on external storage (WeChat-style album data lives under it). */
    public static String getExternalAppDir() {
        File dir = app().getExternalFilesDir(null);
        // The app-specific folder when the platform provides it; when it is null, for example with
        // storage unavailable, the Android/data path is built by hand.
        return dir == null ? new File(Environment.getExternalStorageDirectory(), "Android/data/" + app().getPackageName()).getAbsolutePath()
                : dir.getAbsolutePath();
    }

    // =====================================================================================
    // album database
    // =====================================================================================

    private static PhotoEntityDao photoDao() {
        // Each call fetches the DAO from AlbumDbManager's shared session.
        return AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
    }

    private static AlbumEntityDao albumDao() {
        return AlbumDbManager.getInstance().getDaoSession().getAlbumEntityDao();
    }

    private static LinkAlbumPhotoEntityDao linkDao() {
        return AlbumDbManager.getInstance().getDaoSession().getLinkAlbumPhotoEntityDao();
    }

    public static PhotoEntity findPhotoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Exact URL match; if several rows share a path, the first is returned.
        List<PhotoEntity> list = photoDao().queryBuilder().where(PhotoEntityDao.Properties.Url.eq(url)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The stored photo of this path, else a new entity read from the file (not stored).
     */
    public static PhotoEntity getPhotoEntityByPath(Context context, String path) {
        PhotoEntity stored = findPhotoByUrl(path);
        if (stored != null) {
            return stored;
        }
        // A file-built entity has no id until it is saved.
        return createPhotoEntity(context, path);
    }

    public static PhotoEntity createPhotoEntity(Context context, String path) {
        // An empty path gives null instead of an entity.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return photoFromFile(new File(path));
    }

    /**
     * The stored photo of this path, stored first when new.
     */
    public static PhotoEntity findOrCreatePhotoByUrl(Context context, String url) {
        PhotoEntity stored = findPhotoByUrl(url);
        if (stored != null) {
            return stored;
        }
        PhotoEntity entity = createPhotoEntity(context, url);
        if (entity != null) {
            // insertOrReplace stores the new row and gives the entity its id, so later lookups by
            // this path find it.
            photoDao().insertOrReplace(entity);
        }
        return entity;
    }

    /**
     * The stored copy of the photo, or the photo itself once stored (with its new id).
     */
    public static PhotoEntity saveOrGetPhoto(PhotoEntity photo) {
        // An already stored photo is returned as stored; the passed photo's fields are not written
        // in that case.
        PhotoEntity stored = findPhotoByUrl(photo.getUrl());
        if (stored != null) {
            return stored;
        }
        savePhoto(photo);
        return photo;
    }

    public static long savePhoto(PhotoEntity photo) {
        PhotoEntity stored = findPhotoByUrl(photo.getUrl());
        // Giving a new object the stored row's id makes insertOrReplace overwrite that row instead
        // of adding a second row for the path; an object that already has an id keeps it.
        if (stored != null && photo.getId() == null) {
            photo.setId(stored.getId());
        }
        // Returns the row id reported by insertOrReplace.
        return photoDao().insertOrReplace(photo);
    }

    /**
     * Marks the photo of this path as collected.
     */
    public static void collectPhoto(Context context, String url) {
        // An unknown path is created and stored first, then written again with the collect flag
        // and the current time.
        PhotoEntity photo = findOrCreatePhotoByUrl(context, url);
        if (photo != null) {
            photo.setCollect(true);
            photo.setCollectDate(System.currentTimeMillis());
            photoDao().insertOrReplace(photo);
        }
    }

    public static void collectByPath(Context context, String url) {
        collectPhoto(context, url);
    }

    public static void uncollectPhoto(Context context, String url) {
        // An unknown path does nothing; no row is created just to be uncollected.
        PhotoEntity photo = findPhotoByUrl(url);
        if (photo != null) {
            photo.setCollect(false);
            photo.setCollectDate(null);
            photoDao().insertOrReplace(photo);
        }
    }

    public static void unfavorPhoto(Context context, String url) {
        uncollectPhoto(context, url);
    }

    public static void cancelCollectPhoto(Context context, String url) {
        uncollectPhoto(context, url);
    }

    public static void cancelCollectVideo(Context context, String url) {
        uncollectPhoto(context, url);
    }

    /**
     * Removes the stored photo of this path and its album links.
     */
    public static void deletePhotoByUrl(Context context, String url) {
        PhotoEntity photo = findPhotoByUrl(url);
        if (photo == null) {
            return;
        }
        // The link table has no single-column key, so its rows are deleted by query.
        linkDao().queryBuilder().where(LinkAlbumPhotoEntityDao.Properties.PId.eq(photo.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The photo row goes after its links, so no link is left with a deleted photo id.
        photoDao().delete(photo);
    }

    /**
     * Deletes the file and its media-store row.
     */
    public static void deleteByPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A missing file is not an error; a failed delete is logged and the media-store rows are
        // still removed.
        if (file.exists() && !file.delete()) {
            Logger.error("[AlbumUtils] [deleteByPath] could not delete %s", path);
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            String where = MediaStore.MediaColumns.DATA + " = ?";
            // The path is removed from both the image and video tables because its type is not
            // known here; the table without such a row deletes nothing.
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{path});
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, new String[]{path});
        } catch (Exception e) {
            Logger.exception("[AlbumUtils] [deleteByPath]", e);
        }
    }

    /**
     * Fills in the city of a photo from its location, when the locator knows it.
     */
    public static void locatePhotoLocal(Context context, PhotoEntity photo) {
        // Photos that already have a city or lack coordinates are skipped, so a photo is geocoded
        // again only until a city is stored.
        if (photo == null || !TextUtils.isEmpty(photo.getCity())) {
            return;
        }
        if (TextUtils.isEmpty(photo.getLatitude()) || TextUtils.isEmpty(photo.getLongitude())) {
            return;
        }
        String city;
        try {
            city = com.seldeno.picent.app.location.GeoLocator.getInstance().geocode(
                    Double.parseDouble(photo.getLatitude()), Double.parseDouble(photo.getLongitude()));
        } catch (NumberFormatException e) {
            // Coordinates that do not parse as numbers leave the photo unchanged.
            return;
        }
        // An empty answer or the literal 无 leaves the photo unchanged; otherwise the city is set
        // and saved through savePhoto, which reuses the stored row for that path.
        if (!TextUtils.isEmpty(city) && !"无".equals(city)) {
            photo.setCity(city);
            savePhoto(photo);
        }
    }

    /**
     * One album per city of the stored photos.
     */
    public static List<AlbumExt> getAllCityAlbums(Context context) {
        Map<String, CityAlbum> albums = new LinkedHashMap<>();
        // Only rows whose city is not null are loaded; empty strings are filtered in the loop.
        List<PhotoEntity> located = photoDao().queryBuilder().where(PhotoEntityDao.Properties.City.isNotNull()).list();
        for (PhotoEntity photo : located) {
            if (TextUtils.isEmpty(photo.getCity())) {
                continue;
            }
            // LinkedHashMap keeps cities in the order their first photo loads; each photo joins
            // its city's album.
            CityAlbum album = albums.get(photo.getCity());
            if (album == null) {
                album = new CityAlbum(photo.getCity());
                albums.put(photo.getCity(), album);
            }
            album.addPhoto(photo);
        }
        return new ArrayList<AlbumExt>(albums.values());
    }

    public static List<AlbumEntity> getAllAlbums() {
        return albumDao().loadAll();
    }

    public static List<AlbumEntity> getAllAlbumEntity() {
        return getAllAlbums();
    }

    public static long insertAlbum(AlbumEntity album) {
        // A plain insert, so an album whose id already exists makes greenDAO throw, unlike
        // insertOrReplaceAlbumEntity.
        return albumDao().insert(album);
    }

    public static long insertOrReplaceAlbumEntity(AlbumEntity album) {
        return albumDao().insertOrReplace(album);
    }

    /**
     * Deletes the album and its photo links (not the photos).
     */
    public static void deleteAlbum(AlbumEntity album) {
        // The link table has no single-column key, so its rows are deleted by query.
        linkDao().queryBuilder().where(LinkAlbumPhotoEntityDao.Properties.AId.eq(album.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The album row is deleted after its link rows; the photos themselves stay.
        albumDao().delete(album);
    }

    public static long insertLinkAlbumPhoto(Long photoId, Long albumId) {
        // Both ids are checked first so a pair is linked once: 0 is returned for an existing pair,
        // otherwise the new row id.
        List<LinkAlbumPhotoEntity> existing = linkDao().queryBuilder()
                .where(LinkAlbumPhotoEntityDao.Properties.PId.eq(photoId), LinkAlbumPhotoEntityDao.Properties.AId.eq(albumId)).list();
        if (!existing.isEmpty()) {
            return 0;
        }
        return linkDao().insert(new LinkAlbumPhotoEntity(albumId, photoId));
    }
}
