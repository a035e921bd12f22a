/*
 * Emits the wrapper when TemplateDispatcher routes a page to the single-ad branch. The first
 * fetched ad is spliced into the shared template copy at the second threshold index. The wrapper
 * is then filled from the owning AdInsertFunction's state and emitted once.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class AdInsertEmitter implements ObservableOnSubscribe<ChangeFaceTemplateDetailWrapper> {

    AdInsertFunction function;
    List<ChangeFaceTemplateAdEntity> ads;

    AdInsertEmitter(AdInsertFunction function, List<ChangeFaceTemplateAdEntity> ads) {
        this.function = function;
        this.ads = ads;
    }

    @Override
    public void subscribe(ObservableEmitter<ChangeFaceTemplateDetailWrapper> emitter) throws Exception {

        // 模板数量足够时在index1位置插入第一条广告
        if (ads != null && ads.size() > 0) {
            BaseTemplateEntity ad = ads.get(0);

            // With thresholds [2,3,3,4] the ad goes at index 3, so 4 templates become
            // t0,t1,t2,ad,t3. The size check also lets add() append when the copy holds exactly 3
            // items.
            if (function.templateCopy.size() >= function.dispatcher.thresholds.get(1)) {
                function.templateCopy.add(function.dispatcher.thresholds.get(1), ad);
            }
        }

        function.wrapper.setTotalEntityList(function.templateCopy);
        // Every fetched ad is reported here, not only the one placed in the list.
        function.wrapper.setAdEntities(ads);
        function.wrapper.setTemplateEntities(function.entities);
        // Fewer than 10 templates, the presenter's page size, marks the last page.
        function.wrapper.setLoadedAll(function.entities.size() < 10);
        emitter.onNext(function.wrapper);
        emitter.onComplete();
        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:216]:[subscribe]---> index1<=模板数量<(index1+index2)", function.wrapper);
    }
}
