/*
 * Fills the wrapper held by its FewTemplatesFunction with the entity list, an empty ad list and
 * the given templates, emits it once and completes.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class FewTemplatesSource implements ObservableOnSubscribe<FrameTemplateDetailWrapper> {

    final FewTemplatesFunction function;

    final List templates;

    FewTemplatesSource(FewTemplatesFunction d, List t) {
        this.function = d;
        this.templates = t;
    }

    @Override
    public void subscribe(ObservableEmitter<FrameTemplateDetailWrapper> e) throws Exception {

        function.wrapper.setTotalEntityList(function.totalEntities);
        function.wrapper.setAdEntities(new ArrayList<>());
        function.wrapper.setTemplateEntities(templates);
        // With pageSize 10, a page of 2 templates gives loadedAll true; only a page of 10 or more
        // leaves it false.
        function.wrapper.setLoadedAll(templates.size() < function.loader.pageSize);

        e.onNext(function.wrapper);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:186]:[subscribe]---> " + "模板数小于index1", function.wrapper);
    }
}
