package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;

import io.reactivex.disposables.Disposable;

/**
 * Observes the idle countdown from prepareNoActionAd. onSubscribe gives the activity the
 * Disposable so a later prepareNoActionAd can cancel the countdown. When the timer fires, onNext
 * checks the show conditions and, if they pass, loads the idle-ad configs; the chain continues
 * through NoActionAdLoadCallback and NoActionAdListener, and dismissing the ad restarts the
 * countdown.
 */
class NoActionAdTimer extends BaseObserver<Long> {
    final MainActivity mainActivity;
    AdSlot2 noActionAd;
    NoActionAdTimer(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Checks in order the debug switch, any other full-screen ad, the foreground state and a
     * pending exit-page ad; the first failing check logs and returns false. NoActionAdListener
     * calls it again after the ad loads.
     */
    final boolean canShowNoActionAd() {
        if (!DebugSwitchActivity.isNoActionAdEnabled()) {
            DebugLog.logWarning("[MainActivity2:1447]:[canShowNoActionAd]---> 首页无操作广告",
                    "调试开关关闭(在调试页开关)");
            return false;
        }
        //是否有其他全屏广告
        if (AdUtil.isFullscreenAdShowing()) {
            DebugLog.logInfo("[MainActivity2:455]:[canShowNoActionAd]---> 首页无操作广告",
                    "当前有全屏广告正在展示,不展示广告");
            return false;
        }
        if (!ActivityUtils.isActivityForeground(mainActivity)) {
            DebugLog.logInfo("[MainActivity2:416]:[canShowNoActionAd]---> 首页无操作广告",
                    "MainActivity不在前台,不展示广告");
            return false;
        }
        if (ExitAdActivity.isShowing) {
            DebugLog.logInfo("[MainActivity2:426]:[canShowNoActionAd]---> 首页无操作广告",
                    "退出页面广告待展示,不展示该广告");
            return false;
        }
        return true;
    }

    private void showNoActionAd() {
        // Loads the idle-ad configs with a 3000 timeout; the callback holds this timer so it can
        // reach the activity and store the built ad slot.
        AdUtil.loadAdConfigs(mainActivity, AdPlacementIds.NO_ACTION_AD_IDS, 3000, new NoActionAdLoadCallback(this));
    }

    @Override
    public void onSubscribe(Disposable d) {
        mainActivity.noActionAdDisposable = d;
    }

    @Override
    public void onNext(Long value) {
        boolean canShow = canShowNoActionAd();
        DebugLog.logInfo("[MainActivity2:342]:[prepareNoActionAd]---> 首页无操作广告",
                canShow ? "满足展示条件,开始展示" : "不满足展示条件,不展示广告");
        // When the conditions fail, nothing is requested and no countdown runs until the next
        // prepareNoActionAd, such as on the next resume.
        if (!canShow) {
            if (mainActivity.noActionAdDisposable != null && !mainActivity.noActionAdDisposable.isDisposed()) {
                mainActivity.noActionAdDisposable.dispose();
                DebugLog.logInfo("[MainActivity2:443]:[prepareNoAction]---> 首页无操作广告",
                        "不满足请求广告的条件,中断倒计时");
            }
            return;
        }
        //请求广告
        showNoActionAd();
    }
}
