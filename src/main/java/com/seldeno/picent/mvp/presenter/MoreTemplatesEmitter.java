/*
 * Emits the wrapper, with no ads, for the short-page branch. It reads the wrapper and template
 * copy from MoreTemplatesFunction and takes the template list from the second subscription to
 * source.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class MoreTemplatesEmitter implements ObservableOnSubscribe<ChangeFaceTemplateDetailWrapper> {
    MoreTemplatesFunction function;
    List<ChangeFaceTemplateEntity> templates;

    MoreTemplatesEmitter(MoreTemplatesFunction function, List<ChangeFaceTemplateEntity> templates) {
        this.function = function;
        this.templates = templates;
    }

    @Override
    public void subscribe(ObservableEmitter<ChangeFaceTemplateDetailWrapper> emitter) throws Exception {
        // The total list comes from the copy of the first fetch, while setTemplateEntities gets
        // the list from the second subscription.
        function.wrapper.setTotalEntityList(function.templateCopy);
        function.wrapper.setAdEntities(new ArrayList<>());
        function.wrapper.setTemplateEntities(templates);
        // Fewer than 10 templates marks the last page.
        function.wrapper.setLoadedAll(templates.size() < 10);
        emitter.onNext(function.wrapper);
        emitter.onComplete();
        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:186]:[subscribe]---> 模板数小于index1", function.wrapper);
    }
}
