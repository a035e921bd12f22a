/*
 * Fills the given cutout wrapper for a page without ads and emits it once, then completes: the
 * total list becomes sList, the ad list a new empty list, and the template list templates. The
 * wrapper is changed in place, so each subscription sets the same fields again on the same object.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class CutoutEmptyTemplateEmitter implements ObservableOnSubscribe<CutoutTemplateDetailWrapper> {
    final TemplateLoadMapper mapper;
    final CutoutTemplateDetailWrapper entity;
    final List sList;
    final List templates;

    CutoutEmptyTemplateEmitter(TemplateLoadMapper mapper, CutoutTemplateDetailWrapper entity, List sList, List templates) {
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
        // Loaded all when fewer templates came back than mapper.limit: with a limit of 20, 12
        // templates give true and 20 give false, so another page may still be asked for.
        entity.setLoadedAll(templates.size() < mapper.limit);
        e.onNext(entity);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:147]:[subscribe]---> ", "模板长度为0,直接返回");
    }
}
