/*
 * Turns a failed single-ad request into an empty ad list, so the template page still emits.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class AdErrorFallback implements Function<Throwable, List<ChangeFaceTemplateAdEntity>> {

    TemplateDispatcher dispatcher;

    AdErrorFallback(TemplateDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public List<ChangeFaceTemplateAdEntity> apply(Throwable throwable) throws Exception {
        // An empty list makes AdInsertEmitter skip its insert and report no ads.
        return new ArrayList<>();
    }
}
