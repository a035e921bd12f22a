/*
 * Emits one wrapper for a page that returned no templates, with an empty ad list and no ad lookup,
 * then completes. The wrapper, the entity list and the template list are all handed in by the
 * loader.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class EmptyTemplateSource implements ObservableOnSubscribe<FrameTemplateDetailWrapper> {

    final FrameTemplateDetailWrapper wrapper;
    final List totalEntities;
    final List templates;

    final TemplateDetailLoader loader;

    EmptyTemplateSource(TemplateDetailLoader l, FrameTemplateDetailWrapper w, List t, List m) {
        this.loader = l;
        this.wrapper = w;
        this.totalEntities = t;
        this.templates = m;
    }

    @Override
    public void subscribe(ObservableEmitter<FrameTemplateDetailWrapper> e) throws Exception {
        wrapper.setTotalEntityList(totalEntities);
        wrapper.setAdEntities(new ArrayList<>());
        wrapper.setTemplateEntities(templates);
        // An empty page gives 0 < pageSize, so loadedAll is always true here and paging stops.
        wrapper.setLoadedAll(templates.size() < loader.pageSize);

        e.onNext(wrapper);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:147]:[subscribe]---> ", "模板长度为0,直接返回");
    }
}
