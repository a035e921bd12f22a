/*
 * Builds the wrapper for a page of adIndexes[1]+[2] to adIndexes[1]+[2]+[3] templates. It inserts
 * up to three ads in turn into the combined list and collects the inserted ones into the ad list.
 * Each insert position adds the number of ads already placed, because every insert shifts the
 * later items by one.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class TailAdEmitter implements ObservableOnSubscribe<CutoutTemplateDetailWrapper> {
    final TailAdMapper adMapper;
    final List adTemplates;

    TailAdEmitter(TailAdMapper adMapper, List adTemplates) {
        this.adMapper = adMapper;
        this.adTemplates = adTemplates;
    }

    @Override
    public void subscribe(final ObservableEmitter<CutoutTemplateDetailWrapper> e) throws Exception {
        final List<CutoutTemplateAdEntity> cList = new ArrayList<>();
        // With the defaults and 10 templates, ads land at 3, then 3+3+1=7, then 3+3+4+2=12. The
        // list grows to 11, 12 and 13, so each check passes and the last ad is appended.
        if (adTemplates.size() > 0 && adMapper.sList.size() >= (int) adMapper.mapper.adIndexes.get(1)) {
            adMapper.sList.add((int) adMapper.mapper.adIndexes.get(1), (BaseCutoutTemplateEntity) adTemplates.get(0));
            cList.add((CutoutTemplateAdEntity) adTemplates.get(0));
        }
        if (adTemplates.size() > 1 && adMapper.sList.size() >= (int) adMapper.mapper.adIndexes.get(1) + (int) adMapper.mapper.adIndexes.get(2) + 1) {
            adMapper.sList.add((int) adMapper.mapper.adIndexes.get(1) + (int) adMapper.mapper.adIndexes.get(2) + 1, (BaseCutoutTemplateEntity) adTemplates.get(1));
            cList.add((CutoutTemplateAdEntity) adTemplates.get(1));
        }
        // With 7 templates the list is 9 after two ads, short of the 12 needed here, so the third
        // ad is skipped and left out of cList.
        if (adTemplates.size() > 2 && adMapper.sList.size() >= (int) adMapper.mapper.adIndexes.get(1) + (int) adMapper.mapper.adIndexes.get(2) + (int) adMapper.mapper.adIndexes.get(3) + 2) {
            adMapper.sList.add((int) adMapper.mapper.adIndexes.get(1) + (int) adMapper.mapper.adIndexes.get(2) + (int) adMapper.mapper.adIndexes.get(3) + 2, (BaseCutoutTemplateEntity) adTemplates.get(2));
            cList.add((CutoutTemplateAdEntity) adTemplates.get(2));
        }
        adMapper.entity.setTotalEntityList(adMapper.sList);
        adMapper.entity.setAdEntities(cList);
        adMapper.entity.setTemplateEntities(adMapper.templates);
        adMapper.entity.setLoadedAll(adMapper.templates.size() < adMapper.mapper.limit);
        e.onNext(adMapper.entity);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:256]:[subscribe]---> (index1+index2)<=模板数量<=(index1+index2+index3)", adMapper.entity);
    }
}
