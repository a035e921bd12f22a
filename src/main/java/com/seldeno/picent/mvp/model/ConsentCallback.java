/*
 * Handles the result of the VIP check that AdLoader starts. VIP users get an empty ad list, while
 * non-VIP users and failed checks go on to the ad request.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

class ConsentCallback implements RequestCallback<Boolean> {
    final AdLoader loader;
    final ObservableEmitter emitter;

    ConsentCallback(AdLoader loader, ObservableEmitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Boolean isVip) {
        if (isVip) {
            emitter.onNext(new ArrayList<FrameTemplateListAdEntity>());
            emitter.onComplete();

        } else {
            loader.requestAds(emitter);
        }
    }

    @Override
    public void onFailure(int code, Throwable error) {
        // A failed VIP check is treated like a non-VIP result, so ads are still requested.
        loader.requestAds(emitter);
    }
}
