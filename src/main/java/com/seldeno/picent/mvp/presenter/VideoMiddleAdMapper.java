package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Middle branch. It receives the ad list, which is empty after an ad error, and hands it to
 * VideoMiddleAdEmitter together with the shared list and wrapper.
 */
class VideoMiddleAdMapper implements Function<List<PhotoToVideoTemplateAdEntity>, ObservableSource<VideoTemplateDetailWrapper>> {
    final TemplateAdMerger merger;
    final List list;
    final VideoTemplateDetailWrapper entity;
    final List templateEntityList;

    public VideoMiddleAdMapper(TemplateAdMerger templateAdMerger, List list, VideoTemplateDetailWrapper videoTemplateDetailWrapper, List templateEntityList) {
        this.merger = templateAdMerger;
        this.list = list;
        this.entity = videoTemplateDetailWrapper;
        this.templateEntityList = templateEntityList;
    }

    @Override
    public ObservableSource<VideoTemplateDetailWrapper> apply(List<PhotoToVideoTemplateAdEntity> templateAdEntity) throws Exception {
        return Observable.create(new VideoMiddleAdEmitter(this, templateAdEntity));
    }
}
