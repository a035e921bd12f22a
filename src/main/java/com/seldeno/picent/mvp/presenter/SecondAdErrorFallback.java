/*
 * Turns a failed two-ad request into an empty ad list, so the template page still emits.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class SecondAdErrorFallback implements Function<Throwable, List<ChangeFaceTemplateAdEntity>> {

    TemplateDispatcher dispatcher;

    SecondAdErrorFallback(TemplateDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public List<ChangeFaceTemplateAdEntity> apply(Throwable throwable) throws Exception {
        // With an empty list every size check in TwoAdsEmitter fails, so no ad is inserted.
        return new ArrayList<>();
    }
}
