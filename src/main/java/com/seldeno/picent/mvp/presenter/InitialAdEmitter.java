/*
 * Builds the wrapper for the first page: the first ad, if one arrived, goes in at index 1 of the
 * combined list, right after the first template, and the wrapper is emitted once before the stream
 * completes.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class InitialAdEmitter implements ObservableOnSubscribe<CutoutTemplateDetailWrapper> {
    final InitialAdMapper adMapper;
    final List adTemplates;

    InitialAdEmitter(InitialAdMapper adMapper, List adTemplates) {
        this.adMapper = adMapper;
        this.adTemplates = adTemplates;
    }

    @Override
    public void subscribe(final ObservableEmitter<CutoutTemplateDetailWrapper> e) throws Exception {
        List<CutoutTemplateAdEntity> cList = new ArrayList<>();
        if (adTemplates.size() > 0) {
            CutoutTemplateAdEntity adTemplate = (CutoutTemplateAdEntity) adTemplates.get(0);
            // TemplateLoadMapper only reaches here with a nonempty template list, so this holds
            // whenever an ad arrived.
            if (adMapper.sList.size() >= 1) {
                adMapper.sList.add(1, adTemplate);
                cList.add(adTemplate);
            }
        }
        adMapper.entity.setTotalEntityList(adMapper.sList);
        adMapper.entity.setAdEntities(cList);
        adMapper.entity.setTemplateEntities(adMapper.templates);
        // On the first page limit is 1 and the list is nonempty, so this is false.
        adMapper.entity.setLoadedAll(adMapper.templates.size() < adMapper.mapper.limit);
        e.onNext(adMapper.entity);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:164]:[subscribe]---> 初次请求时广告", adMapper.entity);
    }
}
