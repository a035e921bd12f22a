/*
 * Emits one wrapper for a page whose template count allows a single ad. It puts the first received
 * ad into function's entity list at the second configured position. It then fills function's
 * wrapper with that mixed list, the ads and the templates, and completes. The list and the wrapper
 * belong to function and are changed in place.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class AdInsertSource implements ObservableOnSubscribe<FrameTemplateDetailWrapper> {

    final FrameAdInsertFunction function;

    final List ads;

    AdInsertSource(FrameAdInsertFunction a, List l) {
        this.function = a;
        this.ads = l;
    }

    @Override
    public void subscribe(ObservableEmitter<FrameTemplateDetailWrapper> e) throws Exception {

        //add 广告(插入第一个position获取的广告)
        if (ads != null && ads.size() > 0) {
            BaseFrameTemplateEntity ad = (BaseFrameTemplateEntity) ads.get(0);
            // Inserting at an index equal to the list size appends to the end. With the default
            // positions 2,3,3,4, the ad lands at index 3 whenever at least 3 entities are present.
            if (function.totalEntities.size() >= ((int) function.loader.indexes.get(1))) {
                function.totalEntities.add((int) function.loader.indexes.get(1), ad);
            }
        }

        function.wrapper.setTotalEntityList(function.totalEntities);
        // The wrapper receives the ad list exactly as it was given, whether or not the ad was
        // inserted.
        function.wrapper.setAdEntities(ads);
        function.wrapper.setTemplateEntities(function.templates);
        function.wrapper.setLoadedAll(function.templates.size() < function.loader.pageSize);
        e.onNext(function.wrapper);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:216]:[subscribe]---> " + "index1<=模板数量<(index1+index2)", function.wrapper);
    }
}
