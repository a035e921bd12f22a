/*
 * Receives the ad list for a page in the tail range and hands it to TailAdEmitter. The emitter
 * reaches the combined list, the wrapper and the templates through this object, and the ad
 * positions and limit through mapper. All three are the objects TemplateLoadMapper created for
 * this page.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class TailAdMapper implements Function<List<CutoutTemplateAdEntity>, ObservableSource<CutoutTemplateDetailWrapper>>
{
    final TemplateLoadMapper mapper;
    final List sList;
    final CutoutTemplateDetailWrapper entity;
    final List templates;

    TailAdMapper(TemplateLoadMapper mapper, List sList, CutoutTemplateDetailWrapper entity, List templates) {
        this.mapper = mapper;
        this.sList = sList;
        this.entity = entity;
        this.templates = templates;
    }

    @Override
    public ObservableSource<CutoutTemplateDetailWrapper> apply(List<CutoutTemplateAdEntity> adTemplates) throws Exception {
        return Observable.create(new TailAdEmitter(this, adTemplates));
    }
}
