/*
 * Handles pages longer than index1+index2+index3 templates by emitting a wrapper with no ads, then
 * completes. The entity list stays as copied and the ad list is empty.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class OtherTemplateSource implements ObservableOnSubscribe<FrameTemplateDetailWrapper> {

    final TemplateDetailLoader loader;
    final FrameTemplateDetailWrapper wrapper;
    final List totalEntities;

    final List templates;

    OtherTemplateSource(TemplateDetailLoader d, FrameTemplateDetailWrapper w, List t, List m) {
        this.loader = d;
        this.wrapper = w;
        this.totalEntities = t;
        this.templates = m;
    }

    @Override
    public void subscribe(ObservableEmitter<FrameTemplateDetailWrapper> e) throws Exception {
        wrapper.setTotalEntityList(totalEntities);
        wrapper.setAdEntities(new ArrayList<>());
        wrapper.setTemplateEntities(templates);
        // With the default positions and pageSize 10, such a page has at least 11 templates, so
        // loadedAll is false here.
        wrapper.setLoadedAll(templates.size() < loader.pageSize);

        e.onNext(wrapper);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:338]:[subscribe]---> " + "其他情况", "模板数量:"+templates.size(), wrapper);
    }
}
