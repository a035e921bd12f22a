/*
 * Fills the shared wrapper for a page that gets no ads: the mapper's list is replaced by the new
 * templates only, the ad list is set to a new empty list, and the wrapper is emitted once before
 * completion.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class VideoMoreTemplatesEmitter implements ObservableOnSubscribe<VideoTemplateDetailWrapper> {
    private final MoreTemplatesMapper moreTemplatesMapper;
    private final List templateEntityList;

    public VideoMoreTemplatesEmitter(MoreTemplatesMapper moreTemplatesMapper, List templateEntityList) {
        this.moreTemplatesMapper = moreTemplatesMapper;
        this.templateEntityList = templateEntityList;
    }

    @Override
    public void subscribe(ObservableEmitter<VideoTemplateDetailWrapper> emitter) throws Exception {
        // Clearing first drops the items of the previous fill, ads included, from the shared list;
        // without it the old and new templates would both stay in it.
        moreTemplatesMapper.list.clear();
        moreTemplatesMapper.list.addAll(templateEntityList);

        moreTemplatesMapper.entity.setTotalEntityList(moreTemplatesMapper.list);
        moreTemplatesMapper.entity.setAdEntities(new ArrayList<PhotoToVideoTemplateAdEntity>());//加载更多不需要显示广告
        moreTemplatesMapper.entity.setTemplateEntities(templateEntityList);
        // Loaded all when fewer templates came back than merger.total: total 10 and 10 templates
        // give false, so one more page can be loaded.
        moreTemplatesMapper.entity.setLoadedAll(templateEntityList.size() < moreTemplatesMapper.merger.total);
        emitter.onNext(moreTemplatesMapper.entity);
        emitter.onComplete();
        DebugLog.logInfo("[VideoTemplateDetailPresenter:186]:[subscribe]---> 模板数小于index1", moreTemplatesMapper.entity);

    }
}
