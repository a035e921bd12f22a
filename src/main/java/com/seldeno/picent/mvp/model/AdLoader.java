/*
 * Runs the ad pipeline for the frame detail screen when its Observable is subscribed. It checks
 * the global ad switch, then the VIP status through ConsentCallback, then requests the config
 * through AdConfigCallback, which ends in FrameTemplateDetailModel.loadAds. Each step either ends
 * the stream with an empty list or passes the same emitter on.
 */
package com.seldeno.picent.mvp.model;

import android.content.Context;

import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class AdLoader implements ObservableOnSubscribe<List<FrameTemplateListAdEntity>> {
    /**
     * AdConfigCallback calls loadAds on this model.
     */
    final FrameTemplateDetailModel model;
    final Context context;

    AdLoader(FrameTemplateDetailModel model, Context context) {
        this.model = model;
        this.context = context;
    }

    final void requestAds(ObservableEmitter<List<FrameTemplateListAdEntity>> emitter) {
        // Requests configs for the detail ad codes with a timeout of 3000; AdConfigCallback emits
        // the result and completes the emitter.
        AdUtil.loadAdConfigsWithFlags(context, AdPlacementIds.FRAME_DETAIL_AD_CODES, 3000, true, false,
                new AdConfigCallback(this, emitter));
    }

    @Override
    public void subscribe(ObservableEmitter<List<FrameTemplateListAdEntity>> emitter) throws Exception {
        // With the switch off, subscribers get an empty list, and no VIP check or config request
        // is made.
        if (!AdUtil.isAdSwitchOn()) {
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
            return;
        }

        AlbumUtils.checkAndOpenVip(new ConsentCallback(this, emitter));
    }
}
