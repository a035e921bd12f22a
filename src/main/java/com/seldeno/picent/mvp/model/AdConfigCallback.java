/*
 * Turns the ad-config result for the frame detail screen into one emission on the emitter that
 * AdLoader passes in. When the first config entry marks ads as closed, it emits an empty list;
 * otherwise it emits the ads loaded through the detail model. A failed config request becomes a
 * stream error.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

class AdConfigCallback implements RequestCallback<List<AdConfigDbEntity>> {
    final AdLoader loader;
    final ObservableEmitter emitter;

    AdConfigCallback(AdLoader loader, ObservableEmitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(List<AdConfigDbEntity> adConfigList) {
        // 广告开关关闭
        if (CollectionsKt.isIndexInRange(adConfigList, 0) &&
                !(adConfigList.get(0) != null &&
                adConfigList.get(0).isAdOpen())) {
            // Only a first entry that is present and either null or not open takes this branch. An
            // empty config list falls through to loadAds, which returns an empty list because its
            // ad count is then 0.
            emitter.onNext(new ArrayList<FrameTemplateListAdEntity>());
            emitter.onComplete();
            return;
        }

        // loadAds blocks this callback until every ad request it starts has reported.
        final List<FrameTemplateListAdEntity> entities =
                loader.model.loadAds(loader.context, adConfigList);

        emitter.onNext(entities);
        emitter.onComplete();
    }

    @Override
    public void onFailure(int code, Throwable error) {
        // The error code is dropped; only the throwable reaches the subscriber.
        emitter.onError(error);
    }
}
