/*
 * Receives the ad list for the first page and passes the building to InitialAdEmitter, handing it
 * the combined list, the wrapper and the templates held here. The emitter reads these fields
 * directly, so it works on the same objects TemplateLoadMapper created, and it changes sList in
 * place.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class InitialAdMapper implements Function<List<CutoutTemplateAdEntity>, ObservableSource<CutoutTemplateDetailWrapper>>
{
    final TemplateLoadMapper mapper;
    final List sList;
    final CutoutTemplateDetailWrapper entity;
    final List templates;

    InitialAdMapper(TemplateLoadMapper mapper, List sList, CutoutTemplateDetailWrapper entity, List templates) {
        this.mapper = mapper;
        this.sList = sList;
        this.entity = entity;
        this.templates = templates;
    }

    @Override
    public ObservableSource<CutoutTemplateDetailWrapper> apply(List<CutoutTemplateAdEntity> adTemplates) throws Exception {
        DebugLog.logInfo("[TemplateDetailPresenter:232]:[apply]---> 初次请求时广告的数量", adTemplates.size());
        return Observable.create(new InitialAdEmitter(this, adTemplates));
    }
}
