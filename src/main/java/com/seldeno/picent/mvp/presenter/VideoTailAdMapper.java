package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Tail branch. It receives the ad list, which is empty after an ad error, and hands it to
 * VideoTailAdEmitter together with the shared list and wrapper.
 */
class VideoTailAdMapper implements Function<List<PhotoToVideoTemplateAdEntity>, ObservableSource<VideoTemplateDetailWrapper>> {
    final TemplateAdMerger merger;
    final List list;
    final VideoTemplateDetailWrapper entity;
    final List templateEntityList;

    public VideoTailAdMapper(TemplateAdMerger templateAdMerger, List list, VideoTemplateDetailWrapper videoTemplateDetailWrapper, List templateEntityList) {
        this.merger = templateAdMerger;
        this.list = list;
        this.entity = videoTemplateDetailWrapper;
        this.templateEntityList = templateEntityList;
    }

    @Override
    public ObservableSource<VideoTemplateDetailWrapper> apply(List<PhotoToVideoTemplateAdEntity> templateAdEntity) throws Exception {
        return Observable.create(new VideoTailAdEmitter(this, templateAdEntity));
    }
}
