/*
 * Maps a template list to a wrapper stream that carries no ads, for pages with fewer templates
 * than the first ad position. It keeps the loader, the wrapper and the entity list so that
 * FewTemplatesSource can fill the wrapper when subscribed.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class FewTemplatesFunction implements Function<List<FrameTemplateEntity>, ObservableSource<FrameTemplateDetailWrapper>> {

    final TemplateDetailLoader loader;
    final FrameTemplateDetailWrapper wrapper;
    final List totalEntities;

    FewTemplatesFunction(TemplateDetailLoader l, FrameTemplateDetailWrapper w, List t) {
        this.loader = l;
        this.wrapper = w;
        this.totalEntities = t;
    }

    @Override
    public ObservableSource<FrameTemplateDetailWrapper> apply(List<FrameTemplateEntity> frameTemplateEntities) throws Exception {
        DebugLog.logInfo("[TemplateDetailPresenter:267]:[apply]---> " + "加载更多,模板数量<3,不请求广告", frameTemplateEntities);
        // Observable.create defers the work until subscription. The received list, not one held by
        // the loader, becomes the wrapper's templates.
        return Observable.create(new FewTemplatesSource(this, frameTemplateEntities));
    }
}
