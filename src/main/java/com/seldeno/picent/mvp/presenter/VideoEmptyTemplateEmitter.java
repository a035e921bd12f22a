/*
 * Backs an Observable that reports a template page with no ads. On subscribe it fills the wrapper
 * given to the constructor with the stored total list, a new empty ad list and the template list.
 * It sets loadedAll by comparing the template count with the merger's total, then emits that
 * wrapper. The same wrapper object is changed and emitted again on every subscription.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the empty page with no ads. Here loadedAll is 0 < total, so it is true whenever total is
 * positive.
 */
class VideoEmptyTemplateEmitter implements ObservableOnSubscribe<VideoTemplateDetailWrapper> {
    private final TemplateAdMerger merger;
    private final VideoTemplateDetailWrapper entity;
    private final List list;
    private final List templateEntityList;

    public VideoEmptyTemplateEmitter(TemplateAdMerger templateAdMerger, VideoTemplateDetailWrapper videoTemplateDetailWrapper, List list, List templateEntityList) {
        this.merger = templateAdMerger;
        this.entity = videoTemplateDetailWrapper;
        this.list = list;
        this.templateEntityList = templateEntityList;
    }


    @Override
    public void subscribe(ObservableEmitter<VideoTemplateDetailWrapper> emitter) throws Exception {

        entity.setTotalEntityList(list);
        entity.setAdEntities(new ArrayList<PhotoToVideoTemplateAdEntity>());
        entity.setTemplateEntities(templateEntityList);
        // loadedAll is templateEntityList.size() < total: 3 templates with a total of 10 gives
        // true, and 10 with 10 gives false.
        entity.setLoadedAll(templateEntityList.size() < merger.total);
        // Exactly one wrapper is emitted, then the stream completes.
        emitter.onNext(entity);
        emitter.onComplete();
        // Logged after onComplete, so it runs once the subscriber has already received the wrapper
        // and the completion.
        DebugLog.logInfo("[VideoTemplateDetailPresenter:147]:[subscribe]---> ", "模板长度为0,直接返回");
    }
}
