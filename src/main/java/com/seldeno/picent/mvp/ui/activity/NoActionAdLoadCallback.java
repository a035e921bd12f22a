package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the idle-ad config request from NoActionAdTimer. On success it stores the list on the
 * activity, where prepareNoActionAd reads the next countdown length, builds an ad slot from a copy
 * of the list into timer.noActionAd and requests it. A failure does nothing.
 */
class NoActionAdLoadCallback implements RequestCallback<List<AdConfigDbEntity>> {
    final NoActionAdTimer timer;
    NoActionAdLoadCallback(NoActionAdTimer timer) {
        this.timer = timer;
    }
    @Override
    public void onSuccess(List<AdConfigDbEntity> list) {
        timer.mainActivity.noActionAds = list;
        timer.noActionAd = new XcAdHelper.Builder(timer.mainActivity)
                .setAdCode(AdPlacementIds.NO_ACTION_AD_IDS[0])
                .setAdConfigs(new ArrayList<>(list))
                .setFeedSize(288, 0)
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1000)
                .setListener(new NoActionAdListener(this))
                .build();
        timer.noActionAd.requestAd();
    }

    @Override
    public void onFailure(int errCode, Throwable e) {
    }
}
