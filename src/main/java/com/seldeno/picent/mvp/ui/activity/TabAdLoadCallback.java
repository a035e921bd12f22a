/*
 * Handles the tab-click ad config request from MainActivity.showTabAd, keeping the page index that
 * was selected. On success it stores the list as the activity's tabAds, checks canShowTabAd
 * against it and, if allowed, builds an ad slot from a copy of the list with a TabAdListener and
 * requests it. A refusal or a failure clears the activity's tabAdShowing at once; otherwise
 * TabAdListener clears it when the ad loads or fails.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.ArrayList;
import java.util.List;

class TabAdLoadCallback implements RequestCallback<List<AdConfigDbEntity>> {
    AdSlot2 adHelper;
    final MainActivity mainActivity;
    final int tabIndex;
    TabAdLoadCallback(MainActivity activity, int index) {
        mainActivity = activity;
        tabIndex = index;
    }
    /**
     * Checks in order the debug switch, the foreground state, a pending exit-page ad, a pending
     * home ad and any full-screen ad, then the per-tab filter; the first failing check logs and
     * returns false. TabAdListener calls it again after the ad loads.
     */
    final boolean canShowTabAd() {
        if (!DebugSwitchActivity.isTabAdEnabled()) {
            DebugLog.logWarning("[MainActivity2:1447]:[canShowTabSelectAd]---> 主页tab点击广告",
                    "调试开关关闭(在调试页开关)");
            return false;
        }
        if (!ActivityUtils.isActivityForeground(mainActivity)) {
            DebugLog.logInfo("[MainActivity2:1323]:[canShowTabSelectAd]---> 主页tab点击广告",
                    "MainActivity不在前台,不展示广告");
            return false;
        }
        if (ExitAdActivity.isShowing) {
            DebugLog.logInfo("[MainActivity2:1286]:[canShowTabSelectAd]---> 主页tab点击广告",
                    "准备展示退出页面广告,不展示该广告");
            return false;
        }
        if (HomeAdActivity.adShowing) {
            DebugLog.logInfo("[MainActivity2:1288]:[canShowTabSelectAd]---> 主页tab点击广告",
                    "准备展示home广告,不展示该广告");
            return false;
        }
        if (AdUtil.isFullscreenAdShowing()) {
            DebugLog.logInfo("[MainActivity2:1290]:[canShowTabSelectAd]---> 主页tab点击广告",
                    "有全屏广告正在展示,不展示该广告");
            return false;
        }

        // The tab filter applies only when tabAds has a first entry; with no entry every tab
        // passes. A present but null first entry, or one with no extra values, leaves
        // availableIndexes empty, so no tab passes.
        if (CollectionsKt.isIndexInRange(mainActivity.tabAds, 0)) {
            List<Integer> availableIndexes = new ArrayList<>();
            AdConfigDbEntity entity = mainActivity.tabAds.get(0);
            if (entity != null) {
                List<String> configIndexes = entity.getExtra();
                DebugLog.logInfo("[MainActivity2:1280]:[adConfigDbEntity]---> 主页tab点击广告", entity != null ? entity.getExtra() : "");
                if (CollectionsKt.isIndexInRange(configIndexes, 0)) {
                    for (String sIndex : configIndexes) {
                        int index = -1;
                        try {
                            // An unparsable value adds -1, which matches no page index; for
                            // example extra ["0", "x", "2"] gives [0, -1, 2], so tabs 0 and 2 pass
                            // and tab 1 does not.
                            index = Integer.parseInt(sIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        availableIndexes.add(index);
                    }
                }
            }
            DebugLog.logInfo("[MainActivity2:1280]:[canShowTabSelectAd]---> 主页tab点击广告", "availableIndexes" + availableIndexes);
            //是否是指定的tab
            if (!availableIndexes.contains(tabIndex)) {
                DebugLog.logInfo("[MainActivity2:1280]:[canShowTabSelectAd]---> 主页tab点击广告",
                        "该tab不满足控制项,不展示该广告" + tabIndex);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onSuccess(List<AdConfigDbEntity> list) {
        // This replaces any list loadNoActionAdConfig stored, so the check below uses the configs
        // just loaded.
        mainActivity.tabAds = list;
        if (!canShowTabAd()) {
            mainActivity.tabAdShowing = false;
            return;
        }
        DebugLog.logInfo("[MainActivity2:1267]:[functionTabSelectAd]---> 主页tab点击广告",
                "获取广告配置成功,请求该广告");
        // The builder gets a copy of the list, so the slot keeps its own configs even if tabAds is
        // replaced later.
        adHelper = new XcAdHelper.Builder(mainActivity)
                .setAdCode(AdPlacementIds.SHOW_TAB_AD_IDS[0])
                .setAdConfigs(new ArrayList<>(list))
                .setFeedSize(288, 0)
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1000)
                .setListener(new TabAdListener(this))
                .build();

        adHelper.requestAd();
    }

    @Override
    public void onFailure(int errCode, Throwable e) {
        mainActivity.tabAdShowing = false;
        DebugLog.logInfo("[MainActivity2:1295]:[functionTabSelectAd]---> 主页tab点击广告",
                "获取广告配置失败");
    }
}
