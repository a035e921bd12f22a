/*
 * Fills the wrapper for the case no other branch covers: the given list is used as the total list
 * exactly as it stands, the ad list is a new empty list, and the wrapper is emitted once before
 * completion. Unlike VideoMoreTemplatesEmitter, the list is neither cleared nor refilled here.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class VideoOtherCaseEmitter implements ObservableOnSubscribe<VideoTemplateDetailWrapper> {
    private final TemplateAdMerger merger;
    private final VideoTemplateDetailWrapper videoTemplateDetailWrapper;
    private final List list;
    private final List templateEntityList;

    public VideoOtherCaseEmitter(TemplateAdMerger templateAdMerger, VideoTemplateDetailWrapper videoTemplateDetailWrapper, List list, List templateEntityList) {
        this.merger = templateAdMerger;
        this.videoTemplateDetailWrapper = videoTemplateDetailWrapper;
        this.list = list;
        this.templateEntityList = templateEntityList;
    }

    @Override
    public void subscribe(ObservableEmitter<VideoTemplateDetailWrapper> emitter) throws Exception {
        // Whatever the list already holds is shown; this emitter adds and removes nothing.
        videoTemplateDetailWrapper.setTotalEntityList(list);
        videoTemplateDetailWrapper.setAdEntities(new ArrayList<PhotoToVideoTemplateAdEntity>());//其他情况不插入广告
        videoTemplateDetailWrapper.setTemplateEntities(templateEntityList);
        // Only merger.total is read from the merger: with total 10, 3 templates give loaded all
        // true.
        videoTemplateDetailWrapper.setLoadedAll(templateEntityList.size() < merger.total);
        emitter.onNext(videoTemplateDetailWrapper);
        emitter.onComplete();
        DebugLog.logInfo("[VideoTemplateDetailPresenter:338]:[subscribe]---> 其他情况", "模板数量:" + templateEntityList.size(), videoTemplateDetailWrapper);

    }
}
