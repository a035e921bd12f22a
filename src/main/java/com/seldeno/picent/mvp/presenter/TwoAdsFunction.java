/*
 * Carries the per-page state for the two-ad branch. Once the ad request emits, or falls back to an
 * empty list, apply wraps the ads in a TwoAdsEmitter, which reads this state back through this
 * object.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class TwoAdsFunction implements Function<List<ChangeFaceTemplateAdEntity>, ObservableSource<ChangeFaceTemplateDetailWrapper>> {

    TemplateDispatcher dispatcher;
    List<BaseTemplateEntity> templateCopy;
    ChangeFaceTemplateDetailWrapper wrapper;
    List<ChangeFaceTemplateEntity> entities;

    TwoAdsFunction(TemplateDispatcher dispatcher, List<BaseTemplateEntity> templateCopy, ChangeFaceTemplateDetailWrapper wrapper, List<ChangeFaceTemplateEntity> entities) {
        this.dispatcher = dispatcher;
        this.templateCopy = templateCopy;
        this.wrapper = wrapper;
        this.entities = entities;
    }

    /**
     * The parameter named entities is the ad list here; the fetched templates stay in the field of
     * the same name.
     */
    @Override
    public ObservableSource<ChangeFaceTemplateDetailWrapper> apply(List<ChangeFaceTemplateAdEntity> entities) throws Exception {
        return Observable.create(new TwoAdsEmitter(this, entities));
    }
}
