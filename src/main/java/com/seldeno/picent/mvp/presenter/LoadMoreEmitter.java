/*
 * Builds the wrapper for a later page that has no ads: the combined list is the template copy
 * unchanged, and the ad list is new and empty. The templates are the list LoadMoreMapper received
 * from the template stream's emission, not the list the branch was chosen on.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class LoadMoreEmitter implements ObservableOnSubscribe<CutoutTemplateDetailWrapper> {
    final LoadMoreMapper loadMoreMapper;
    final List templates;

    LoadMoreEmitter(LoadMoreMapper loadMoreMapper, List templates) {
        this.loadMoreMapper = loadMoreMapper;
        this.templates = templates;
    }

    @Override
    public void subscribe(final ObservableEmitter<CutoutTemplateDetailWrapper> e) throws Exception {
        loadMoreMapper.entity.setTotalEntityList(loadMoreMapper.sList);
        loadMoreMapper.entity.setAdEntities(new ArrayList<>());
        loadMoreMapper.entity.setTemplateEntities(templates);
        // For example, limit 20 and a page of 2 templates marks everything as loaded.
        loadMoreMapper.entity.setLoadedAll(templates.size() < loadMoreMapper.mapper.limit);
        e.onNext(loadMoreMapper.entity);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:186]:[subscribe]---> 模板数小于index1", loadMoreMapper.entity);
    }
}
