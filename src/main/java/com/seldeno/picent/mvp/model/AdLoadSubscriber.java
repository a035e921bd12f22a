/*
 * Starts the ad-config request when the Observable from requestAdTemplates is subscribed. It gives
 * the emitter to an AdLoadCallback, which reads this object's model, context and count. Each
 * subscription issues its own request.
 */
package com.seldeno.picent.mvp.model;

import android.content.Context;

import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class AdLoadSubscriber implements ObservableOnSubscribe<List<PhotoToVideoTemplateAdEntity>> {

    final PhotoToVideoListModel model;
    final Context context;
    /**
     * Requested number of ads. AdLoadCallback may lower it to 0 but never raises it.
     */
    final int count;

    AdLoadSubscriber(PhotoToVideoListModel model, Context context, int adCount) {
        this.model = model;
        this.context = context;
        this.count = adCount;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<PhotoToVideoTemplateAdEntity>> emitter) throws Exception {
        AdUtil.loadAdConfigsWithFlags(context, AdPlacementIds.RESERVED_AD_SLOT_H, 3000, true, false, new AdLoadCallback(this, emitter));
    }
}
