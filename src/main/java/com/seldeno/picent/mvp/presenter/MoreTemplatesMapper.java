/*
 * Maps a template list to a one-item Observable built by VideoMoreTemplatesEmitter. It is used
 * when the first list is shorter than the second ad position. It passes itself so the emitter can
 * read the merger, the merged list and the result wrapper.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class MoreTemplatesMapper implements Function<List<PhotoToVideoTemplateEntity>, ObservableSource<VideoTemplateDetailWrapper>> {
    final TemplateAdMerger merger;
    final List list;
    final VideoTemplateDetailWrapper entity;

    public MoreTemplatesMapper(TemplateAdMerger templateAdMerger, List list, VideoTemplateDetailWrapper videoTemplateDetailWrapper) {
        this.merger = templateAdMerger;
        this.list = list;
        this.entity = videoTemplateDetailWrapper;
    }

    @Override
    public ObservableSource<VideoTemplateDetailWrapper> apply(List<PhotoToVideoTemplateEntity> templateEntityList) throws Exception {
        DebugLog.logInfo("[VideoTemplateDetailPresenter:267]:[apply]---> 加载更多,模板数量<3,不请求广告", templateEntityList);
        // The list given here comes from a new subscription to the template stream, not from the
        // list the merger first received.
        return Observable.create(new VideoMoreTemplatesEmitter(this, templateEntityList));
    }
}
