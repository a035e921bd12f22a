/*
 * Handles pages with fewer templates than the second threshold. TemplateDispatcher subscribes to
 * its source again, and apply maps each list that emits into a MoreTemplatesEmitter without
 * requesting ads.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class MoreTemplatesFunction implements Function<List<ChangeFaceTemplateEntity>, ObservableSource<ChangeFaceTemplateDetailWrapper>> {

    TemplateDispatcher dispatcher;
    ChangeFaceTemplateDetailWrapper wrapper;
    /**
     * Copy of the first fetched list, unchanged because no ad is inserted in this branch.
     */
    List<BaseTemplateEntity> templateCopy;

    MoreTemplatesFunction(TemplateDispatcher dispatcher, ChangeFaceTemplateDetailWrapper wrapper, List<BaseTemplateEntity> templateCopy) {
        this.dispatcher = dispatcher;
        this.wrapper = wrapper;
        this.templateCopy = templateCopy;
    }

    @Override
    public ObservableSource<ChangeFaceTemplateDetailWrapper> apply(List<ChangeFaceTemplateEntity> entities) throws Exception {
        // 不请求广告
        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:267]:[apply]---> 加载更多,模板数量<3,不请求广告", entities);
        // Each call creates a new one-shot source around the list just emitted.
        return Observable.create(new MoreTemplatesEmitter(this, entities));
    }
}
