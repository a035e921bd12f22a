/*
 * Base activity for MVP screens that posts itself to the default EventBus from each lifecycle
 * callback it overrides except onSaveInstanceState, using "activity_lifecycle_*" tags that
 * BaseRvAdapter subscribes to. It owns a list of AdSlot2 objects that subclasses add through
 * addAd, and drives them from the lifecycle: resume and pause follow the activity, finish closes
 * each current ad, and onDestroy destroys them. The isStopped flag is set by onSaveInstanceState
 * and onStop and cleared by onCreate, onStart and onResume, and it gates back and key handling.
 * Subclasses adjust behaviour through the empty login callbacks, getStatusBarColor,
 * shouldListenNetwork and onNetworkChanged.
 */
package com.welbetro.album.app.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.app.receiver.NetworkStateReceiver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 基础的登录检查、微信登录等
 */
public abstract class BaseAlbumActivity2 <P extends com.jess.arms.mvp.IPresenter> extends BaseActivity<P> implements com.jess.arms.mvp.IView,
        NetworkStateReceiver.NetworkChangeListener {
    /**
     * Pixel height of the status bar, measured in onCreate before super.onCreate runs; it falls
     * back to the dp24 dimension when the device helper reports 0.
     */
    protected int statusBarHeight;
    private NetworkStateReceiver networkReceiver;
    /**
     * True from onSaveInstanceState or onStop until the next onStart or onResume; while it is
     * true, onBackPressed does nothing and onKeyDown reports every key as handled.
     */
    private boolean isStopped;
    /**
     * Filled only by addAd, which skips nulls, so the loops in onPause, onResume and onDestroy can
     * call each entry without a null check.
     */
    private List<AdSlot2> adList = new ArrayList<>();


    /**
     * Called from onCreate only when shouldListenNetwork returns true. onDestroy unregisters the
     * receiver only if this field was set, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Colour that setupStatusBar passes to StatusBarHelper; the default is a transparent bar.
     */
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void finish() {
        super.finish();
        // The activity finishes first, then each slot gets onAdClose with its current ad; any
        // exception is printed rather than thrown, so finish still completes.
        try {
            synchronized (adList) {
                for (AdSlot2 ad : adList) {
                    if (ad != null) ad.onAdClose(ad.getCurrentAd());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAd(AdSlot2 ad) {
        if (adList == null) adList = new ArrayList<>();
        if (ad != null) adList.add(ad);
    }

    /**
     * 判断用户是否登录
     */
    protected boolean checkLogin(String param) {
        // Returns true at once when the user is logged in; otherwise it shows the login dialog
        // carrying param and returns false, so callers should stop the action.
        if (AlbumUtils.isLoggedIn()) return true;
        LoginDialogFragment.newInstanceWithParam(param).showDialog(this, "立即登录", "使用该功能需要登录");
        return false;
    }

    /**
     * Runs only while this activity is registered with the EventBus. A UserInfoEntity goes to
     * onLoginSuccess. An Integer goes to onLoginFailed, with 1 logged as a manual close and any
     * other value as a callback failure. A Throwable also goes to onLoginFailed, and payloads of
     * any other type are ignored.
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object data) {
        if (data instanceof UserInfoEntity) {
            onLoginSuccess((UserInfoEntity) data);
        } else if (data instanceof Integer) {
            if ((int) data == 1) {
                //手动关闭登录
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
            }
            onLoginFailed();
        } else if (data instanceof Throwable) {
            //请求服务器登录接口错误。
            DebugLog.logInfo("微信登录失败", "请求接口失败");
            onLoginFailed();
        }
    }

    /**
     * Empty hook for subclasses, reached only from loginResult.
     */
    protected void onLoginSuccess(UserInfoEntity userInfo) {

    }

    protected void onLoginFailed() {

    }

    protected void finishActivity(boolean removeTransition) {
        finish();
        // The transition is removed only when requested, and only after finish() has been called.
        if (removeTransition) ActivityKt.removeTransition(this);
    }

    @Override
    public void onBackPressed() {
        if (isStopped) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Posted before super.onCreate, so subscribers receive the create event before the base
        // class's own onCreate runs.
        EventBus.getDefault().post(this, "activity_lifecycle_create");
        statusBarHeight = com.jess.arms.utils.DeviceUtils.getStatusBarHeight(this);
        if (statusBarHeight == 0) {
            statusBarHeight = (int) getResources().getDimension(R.dimen.dp24);
        }
        super.onCreate(savedInstanceState);
        isStopped = false;
        setupStatusBar();
        // The page view is logged only when getPageTitle3 finds a title that differs from the app
        // name.
        String title = getPageTitle3();
        if (title != null) {
            SensorsProxy.logVerbose(title, "pageViewOver");
            SensorsProxy.logInfo(title, "pageView",
                    "page_title", title,
                    "page_url", getLocalClassName());
        }

        if (shouldListenNetwork()) {
            registerNetworkReceiver();
        }
    }

    protected void setupStatusBar() {
        app.ui.device.StatusBarHelper.setStatusBarStyle(this, getStatusBarColor());
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. Then the ads are destroyed, the page-view end is logged, the
        // destroy event is posted, and the receiver is unregistered if one was registered.
        super.onDestroy();
        try {
            synchronized (adList) {
                for (AdSlot2 ad : adList) {
                    ad.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = getPageTitle3();
        if (title != null)
            SensorsProxy.logDebug(title, "pageViewOver", "page_title", title, "page_url", getLocalClassName());

        EventBus.getDefault().post(this, "activity_lifecycle_destroy");

        if (networkReceiver != null) unregisterReceiver(networkReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the activity is stopped, every key event is reported as consumed and never reaches
        // super.
        return isStopped || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AdSlot2 ad : adList) {
            ad.pause();
        }
        EventBus.getDefault().post(this, "activity_lifecycle_pause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(this, "activity_lifecycle_restart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        for (AdSlot2 ad : adList) {
            ad.resume();
        }
        EventBus.getDefault().post(this, "activity_lifecycle_resume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sets isStopped as soon as state is saved, whether or not onStop has run yet.
        isStopped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        EventBus.getDefault().post(this, "activity_lifecycle_start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        EventBus.getDefault().post(this, "activity_lifecycle_stop");
    }

    /**
     * Returns false by default, so onCreate registers no network receiver unless a subclass
     * overrides this.
     */
    protected boolean shouldListenNetwork() {
        return false;
    }

    /**
     * Returns the activity title, or null when the title is empty or equals the app_name string.
     * If that resource is missing, appName stays null and any non-empty title is returned. For
     * example, a title equal to app_name yields null, so onCreate and onDestroy skip their
     * analytics calls.
     */
    protected String getPageTitle3() {
        CharSequence sequence = getTitle();
        String appName = null;
        try {
            appName = getResources().getString(com.qq.e.R.string.app_name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(sequence) && !sequence.equals(appName)) return sequence.toString();

        return null;
    }

    @Override
    public void onNetworkChanged(int netType) {

    }

    @Override
    public void showMessage(@io.reactivex.annotations.NonNull @NonNull String message) {
        // Shows the message as a toast; the loading and navigation methods below defer to the
        // IView defaults.
        ToastUtil.showToast(this, message);
    }

    @Override
    public void killMyself() {
        com.jess.arms.mvp.IView.super.killMyself();
    }

    @Override
    public void hideLoading() {
        com.jess.arms.mvp.IView.super.hideLoading();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.mvp.IView.super.launchActivity(intent);
    }

    @Override
    public void showLoading() {
        com.jess.arms.mvp.IView.super.showLoading();
    }
}
