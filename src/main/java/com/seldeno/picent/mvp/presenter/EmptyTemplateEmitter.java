/*
 * Emits the wrapper for an empty page without requesting ads, so the view still gets a result it
 * can render as empty.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class EmptyTemplateEmitter implements ObservableOnSubscribe<ChangeFaceTemplateDetailWrapper> {

    TemplateDispatcher dispatcher;
    ChangeFaceTemplateDetailWrapper wrapper;
    List<BaseTemplateEntity> templateCopy;
    List<ChangeFaceTemplateEntity> entities;

    EmptyTemplateEmitter(TemplateDispatcher dispatcher, ChangeFaceTemplateDetailWrapper wrapper, List<BaseTemplateEntity> templateCopy, List<ChangeFaceTemplateEntity> entities) {
        this.dispatcher = dispatcher;
        this.wrapper = wrapper;
        this.templateCopy = templateCopy;
        this.entities = entities;
    }

    @Override
    public void subscribe(ObservableEmitter<ChangeFaceTemplateDetailWrapper> emitter) throws Exception {
        // Here templateCopy and entities are both empty lists.
        wrapper.setTotalEntityList(templateCopy);
        wrapper.setAdEntities(new ArrayList<>());
        wrapper.setTemplateEntities(entities);
        // An empty page gives 0 < 10, so the wrapper always reports everything loaded.
        wrapper.setLoadedAll(entities.size() < 10);
        emitter.onNext(wrapper);
        // onComplete follows the single onNext, so the outer flatMap can finish once this inner
        // source ends.
        emitter.onComplete();
        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:147]:[subscribe]---> ", "模板长度为0,直接返回");
    }
}
