/*
 * Emits the wrapper for the two-ad branch, which takes 6 to 10 templates with the presenter's
 * thresholds. Up to three fetched ads are spliced into the shared template copy at fixed
 * positions, each only when the list is long enough. Only the ads actually inserted are reported.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class TwoAdsEmitter implements ObservableOnSubscribe<ChangeFaceTemplateDetailWrapper> {
    TwoAdsFunction function;
    List<ChangeFaceTemplateAdEntity> ads;

    TwoAdsEmitter(TwoAdsFunction function, List<ChangeFaceTemplateAdEntity> ads) {
        this.function = function;
        this.ads = ads;
    }

    @Override
    public void subscribe(ObservableEmitter<ChangeFaceTemplateDetailWrapper> emitter) throws Exception {
        // Collects just the ads that were placed, so the wrapper's ad list matches the total list.
        // ads.size() is read without a null check, so the ad list must be non-null.
        List<ChangeFaceTemplateAdEntity> tempAds = new ArrayList<>();

        //插入第一条广告
        if (ads.size() > 0) {
            if (function.templateCopy.size() >= function.dispatcher.thresholds.get(1)) {
                function.templateCopy.add(function.dispatcher.thresholds.get(1), ads.get(0));
                tempAds.add(ads.get(0));
            }
        }
        //插入第二条广告
        if (ads.size() > 1) {
            //模板数量可能不足即index3的数量不足 需要添加if验证
            if (function.templateCopy.size() >= function.dispatcher.thresholds.get(1) + function.dispatcher.thresholds.get(2) + 1) {
                // The +1 counts the ad already inserted. With 6 templates the first ad makes the
                // list 7 long, and the second is appended at index 7.
                function.templateCopy.add(function.dispatcher.thresholds.get(1) + function.dispatcher.thresholds.get(2) + 1, ads.get(1));
                tempAds.add(ads.get(1));
            }
        }
        //插入第三条广告
        if (ads.size() > 2) {
            //模板数量可能不足即index3的数量不足 需要添加if验证
            if (function.templateCopy.size() >= function.dispatcher.thresholds.get(1) + function.dispatcher.thresholds.get(2) + function.dispatcher.thresholds.get(3) + 2) {
                // Index 3+3+4+2 = 12 is reached only when both earlier ads went in with 10
                // templates, making the list 12 long, so the third ad is appended.
                function.templateCopy.add(function.dispatcher.thresholds.get(1) + function.dispatcher.thresholds.get(2) + function.dispatcher.thresholds.get(3) + 2, ads.get(2));
                tempAds.add(ads.get(2));
            }
        }

        function.wrapper.setTotalEntityList(function.templateCopy);
        function.wrapper.setAdEntities(tempAds);
        function.wrapper.setTemplateEntities(function.entities);
        function.wrapper.setLoadedAll(function.entities.size() < 10);
        emitter.onNext(function.wrapper);
        emitter.onComplete();
        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:256]:[subscribe]---> (index1+index2)<=模板数量<=(index1+index2+index3)", function.wrapper);
    }
}
