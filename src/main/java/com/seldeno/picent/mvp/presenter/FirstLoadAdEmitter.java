/*
 * Builds the single first-page result from the ad list fetched for that page. It inserts at most
 * one ad into the merged list that FirstLoadAdMapper holds, then fills that mapper's wrapper with
 * the merged list, the ads actually inserted and the raw templates. It emits the wrapper once and
 * completes. It works on the mapper's package-visible fields, so it changes the same objects the
 * mapper was given.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class FirstLoadAdEmitter implements ObservableOnSubscribe<VideoTemplateDetailWrapper> {
    private final FirstLoadAdMapper firstLoadAdMapper;
    private final List templateAdEntity;

    public FirstLoadAdEmitter(FirstLoadAdMapper firstLoadAdMapper, List templateAdEntity) {
        this.firstLoadAdMapper = firstLoadAdMapper;
        this.templateAdEntity = templateAdEntity;
    }

    @Override
    public void subscribe(ObservableEmitter<VideoTemplateDetailWrapper> emitter) throws Exception {
        // Collects only ads that were really inserted, so it stays empty when no ad is available
        // or the merged list has no item.
        List<PhotoToVideoTemplateAdEntity> add = new ArrayList<>();
        if (templateAdEntity.size() > 0) {//至少有一个请求成功,才放在列表里面.
            // Only the first ad is used; any further ads in the list are ignored on the first
            // page.
            PhotoToVideoTemplateAdEntity adEntity = (PhotoToVideoTemplateAdEntity) templateAdEntity.get(0);

            //列表至少得有一个项才能加广告
            if (firstLoadAdMapper.list.size() >= 1) {
                // Index 1 puts the ad after the first item, so [A, B, C] becomes [A, ad, B, C];
                // with one item the ad is appended.
                firstLoadAdMapper.list.add(1, adEntity);
                add.add(adEntity);
            }

        }
        firstLoadAdMapper.entity.setTotalEntityList(firstLoadAdMapper.list);
        firstLoadAdMapper.entity.setAdEntities(add);
        firstLoadAdMapper.entity.setTemplateEntities(firstLoadAdMapper.templateEntityList);
        // On this path total is 1 and the template list is non-empty, so the flag is set to false.
        firstLoadAdMapper.entity.setLoadedAll(firstLoadAdMapper.templateEntityList.size() < firstLoadAdMapper.merger.total);

        emitter.onNext(firstLoadAdMapper.entity);
        emitter.onComplete();
        DebugLog.logInfo("[VideoTemplateDetailPresenter:164]:[subscribe]---> 初次请求时广告", firstLoadAdMapper.entity);
    }
}
