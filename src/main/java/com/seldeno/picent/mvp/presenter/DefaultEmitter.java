/*
 * Emits the wrapper with no ads for pages larger than the dispatcher's last ad range. The total
 * list is the untouched template copy, and the ad list is empty.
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

class DefaultEmitter implements ObservableOnSubscribe<ChangeFaceTemplateDetailWrapper> {

    TemplateDispatcher dispatcher;
    ChangeFaceTemplateDetailWrapper wrapper;
    List<BaseTemplateEntity> templateCopy;
    List<ChangeFaceTemplateEntity> entities;

    DefaultEmitter(TemplateDispatcher dispatcher, ChangeFaceTemplateDetailWrapper wrapper, List<BaseTemplateEntity> templateCopy, List<ChangeFaceTemplateEntity> entities) {
        this.dispatcher = dispatcher;
        this.wrapper = wrapper;
        this.templateCopy = templateCopy;
        this.entities = entities;
    }

    @Override
    public void subscribe(ObservableEmitter<ChangeFaceTemplateDetailWrapper> emitter) throws Exception {
        // Here the copy holds exactly the fetched templates, since nothing is inserted.
        wrapper.setTotalEntityList(templateCopy);
        wrapper.setAdEntities(new ArrayList<>());
        wrapper.setTemplateEntities(entities);
        // With the presenter's thresholds, this branch needs more than 10 templates, so this flag
        // is always false here.
        wrapper.setLoadedAll(entities.size() < 10);
        emitter.onNext(wrapper);
        emitter.onComplete();
        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:338]:[subscribe]---> 其他情况", "模板数量:" + entities.size(), wrapper);
    }
}
