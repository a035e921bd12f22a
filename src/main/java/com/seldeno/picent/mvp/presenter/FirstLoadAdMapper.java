/*
 * Bridges the first-page ad result to FirstLoadAdEmitter. For each ad list it logs the count and
 * returns a one-item Observable. Its fields hold the merger, the merged list, the result wrapper
 * and the raw templates, and the emitter reads and modifies them directly.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class FirstLoadAdMapper implements Function<List<PhotoToVideoTemplateAdEntity>, ObservableSource<VideoTemplateDetailWrapper>> {
    final TemplateAdMerger merger;
    /**
     * Same list object the merger built, stored by reference, so ads inserted by the emitter land
     * in the merger's list.
     */
    final List list;
    final VideoTemplateDetailWrapper entity;
    final List templateEntityList;

    public FirstLoadAdMapper(TemplateAdMerger templateAdMerger, List list, VideoTemplateDetailWrapper videoTemplateDetailWrapper, List templateEntityList) {
        this.merger = templateAdMerger;
        this.list = list;
        this.entity = videoTemplateDetailWrapper;
        this.templateEntityList = templateEntityList;
    }

    @Override
    public ObservableSource<VideoTemplateDetailWrapper> apply(List<PhotoToVideoTemplateAdEntity> templateAdEntity) throws Exception {
        DebugLog.logInfo("[VideoTemplateDetailPresenter:232]:[apply]---> 初次请求时广告的数量", templateAdEntity.size());
        // Observable.create runs the emitter on each subscription, so the insertion happens when
        // flatMap subscribes, not when apply returns.
        return Observable.create(new FirstLoadAdEmitter(this, templateAdEntity));
    }
}
