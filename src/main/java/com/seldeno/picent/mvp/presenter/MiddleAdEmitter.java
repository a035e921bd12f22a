/*
 * Builds the wrapper for a page with at least adIndexes[1] but fewer than
 * adIndexes[1]+adIndexes[2] templates. Only the first received ad goes into the combined list, and
 * the wrapper is emitted once.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class MiddleAdEmitter implements ObservableOnSubscribe<CutoutTemplateDetailWrapper> {
    final MiddleAdMapper adMapper;
    final List adTemplates;

    MiddleAdEmitter(MiddleAdMapper adMapper, List adTemplates) {
        this.adMapper = adMapper;
        this.adTemplates = adTemplates;
    }

    @Override
    public void subscribe(final ObservableEmitter<CutoutTemplateDetailWrapper> e) throws Exception {
        final List<CutoutTemplateAdEntity> cList = adTemplates;
        if (adTemplates != null && adTemplates.size() > 0) {
            BaseCutoutTemplateEntity adTemplate = (BaseCutoutTemplateEntity) adTemplates.get(0);
            // With the defaults and 4 templates, the ad goes in at index 3, after the third
            // template. An index equal to the size passes this check and appends the ad.
            if (adMapper.sList.size() >= (int) adMapper.mapper.adIndexes.get(1)) {
                adMapper.sList.add((int) adMapper.mapper.adIndexes.get(1), adTemplate);
            }
        }
        adMapper.entity.setTotalEntityList(adMapper.sList);
        // The ad entity list is the received list itself, not only the inserted ad.
        adMapper.entity.setAdEntities(cList);
        adMapper.entity.setTemplateEntities(adMapper.templates);
        adMapper.entity.setLoadedAll(adMapper.templates.size() < adMapper.mapper.limit);
        e.onNext(adMapper.entity);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:216]:[subscribe]---> index1<=模板数量<(index1+index2)", adMapper.entity);
    }
}
