/*
 * Builds the wrapper for a page with more than adIndexes[1]+[2]+[3] templates, which gets no ads:
 * the combined list is the plain copy, the ad list is new and empty, and the wrapper is emitted
 * once before the stream completes. With the defaults this covers any page of more than ten
 * templates.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class OtherCaseEmitter implements ObservableOnSubscribe<CutoutTemplateDetailWrapper> {
    final TemplateLoadMapper mapper;
    final CutoutTemplateDetailWrapper entity;
    final List sList;
    final List templates;

    OtherCaseEmitter(TemplateLoadMapper mapper, CutoutTemplateDetailWrapper entity, List sList, List templates) {
        this.mapper = mapper;
        this.entity = entity;
        this.sList = sList;
        this.templates = templates;
    }

    @Override
    public void subscribe(final ObservableEmitter<CutoutTemplateDetailWrapper> e) throws Exception {
        entity.setTotalEntityList(sList);
        entity.setAdEntities(new ArrayList<>());
        entity.setTemplateEntities(templates);
        entity.setLoadedAll(templates.size() < mapper.limit);
        e.onNext(entity);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:338]:[subscribe]---> 其他情况", "模板数量:" + templates.size(), entity);
    }
}
