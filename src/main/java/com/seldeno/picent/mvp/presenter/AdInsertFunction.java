/*
 * Carries the per-page state that TemplateDispatcher hands over: the template copy, the wrapper
 * and the raw templates. Once the single-ad request emits, apply wraps the ads in an
 * AdInsertEmitter, which reads these fields back through this object.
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

class AdInsertFunction implements Function<List<ChangeFaceTemplateAdEntity>, ObservableSource<ChangeFaceTemplateDetailWrapper>> {

    TemplateDispatcher dispatcher;
    /**
     * Mutable copy of the templates that the emitter inserts the ad into; it becomes the wrapper's
     * total list.
     */
    List<BaseTemplateEntity> templateCopy;
    ChangeFaceTemplateDetailWrapper wrapper;
    List<ChangeFaceTemplateEntity> entities;

    AdInsertFunction(TemplateDispatcher dispatcher, List<BaseTemplateEntity> templateCopy, ChangeFaceTemplateDetailWrapper wrapper, List<ChangeFaceTemplateEntity> entities) {
        this.dispatcher = dispatcher;
        this.templateCopy = templateCopy;
        this.wrapper = wrapper;
        this.entities = entities;
    }

    @Override
    public ObservableSource<ChangeFaceTemplateDetailWrapper> apply(List<ChangeFaceTemplateAdEntity> ad) throws Exception {
        return Observable.create(new AdInsertEmitter(this, ad));
    }
}
