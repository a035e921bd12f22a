/*
 * Middle case of the video template page: puts at most one ad into the mapper's shared list, then
 * fills the mapper's wrapper with that list, the incoming ad list and the templates, emits it once
 * and completes. All state but the ad list is read from the VideoMiddleAdMapper.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class VideoMiddleAdEmitter implements ObservableOnSubscribe<VideoTemplateDetailWrapper> {
    private final VideoMiddleAdMapper middleAdMapper;
    private final List templateAdEntity;

    public VideoMiddleAdEmitter(VideoMiddleAdMapper middleAdMapper, List templateAdEntity) {
        this.middleAdMapper = middleAdMapper;
        this.templateAdEntity = templateAdEntity;
    }

    @Override
    public void subscribe(ObservableEmitter<VideoTemplateDetailWrapper> emitter) throws Exception {

        // A null or empty ad list inserts nothing, but the wrapper is still filled and emitted.
        if (templateAdEntity != null && templateAdEntity.size() > 0) {//至少有一个请求成功,才放在列表里面.
            BasePhotoVideoTemplateEntity adEntity = (BasePhotoVideoTemplateEntity) templateAdEntity.get(0);
            // The ad goes in at adIndex.get(1) only if the list has at least that many items: with
            // adIndex.get(1) equal to 4, a list of 4 templates gets the ad at the end, a list of 3
            // gets none.
            if (middleAdMapper.list.size() >= middleAdMapper.merger.adIndex.get(1)) {

                middleAdMapper.list.add(middleAdMapper.merger.adIndex.get(1), adEntity);
            }

        }

        middleAdMapper.entity.setTotalEntityList(middleAdMapper.list);
        // The whole incoming ad list is stored here, not only the ad put into the list.
        middleAdMapper.entity.setAdEntities(templateAdEntity);
        middleAdMapper.entity.setTemplateEntities(middleAdMapper.templateEntityList);
        // Loaded all when fewer templates came back than merger.total: total 10 and 7 templates
        // give true.
        middleAdMapper.entity.setLoadedAll(middleAdMapper.templateEntityList.size() < middleAdMapper.merger.total);
        emitter.onNext(middleAdMapper.entity);
        emitter.onComplete();
        DebugLog.logInfo("[VideoTemplateDetailPresenter:216]:[subscribe]---> index1<=模板数量<(index1+index2)", middleAdMapper.entity);


    }

}
