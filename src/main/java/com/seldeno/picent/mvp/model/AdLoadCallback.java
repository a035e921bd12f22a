/*
 * Decides how many template ads to load once the ad configs arrive, then hands the loaded ads to
 * the RxJava emitter. The subscriber's count is kept or set to 0, and never raised. A success
 * emits one list and completes. A failure is passed on as onError.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;

import io.reactivex.ObservableEmitter;

import java.util.List;

class AdLoadCallback implements RequestCallback<List<AdConfigDbEntity>> {

    final AdLoadSubscriber subscriber;
    final ObservableEmitter emitter;

    AdLoadCallback(AdLoadSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(List<AdConfigDbEntity> adConfigs) {
        int adCount = subscriber.count;

        // Only the first config is consulted. With count 3 and a first config that is null or not
        // open, no ads are loaded.
        if (CollectionsKt.isIndexInRange(adConfigs, 0)) {
            AdConfigDbEntity adConfigDbEntity = adConfigs.get(0);
            if (adConfigDbEntity == null || !adConfigDbEntity.isAdOpen()) {
                adCount = 0;
            }
        }

        // Ads stay enabled only while the ad switch is on and isVipOrSwitch() is false. Otherwise
        // the count becomes 0 and the next call returns an empty list at once.
        if (!(AdUtil.isAdSwitchOn() && !AlbumUtils.isVipOrSwitch())) {
            adCount = 0;
        }

        // Blocks the thread that calls onSuccess until every requested ad has called back.
        List<PhotoToVideoTemplateAdEntity> result = subscriber.model.loadTemplateAdsBlocking(subscriber.context, adConfigs, adCount);
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void onFailure(int i, Throwable throwable) {
        emitter.onError(throwable);
    }
}
