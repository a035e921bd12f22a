/*
 * Places up to three received ads into the shared entity list at positions taken from the loader,
 * records which ads were placed, fills the wrapper and emits it once. Each later position adds the
 * number of ads already inserted, since every insert shifts the entries after it.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class MultiAdInsertSource implements ObservableOnSubscribe<FrameTemplateDetailWrapper> {

    final MultiAdInsertFunction function;

    final List ads;

    MultiAdInsertSource(MultiAdInsertFunction a, List l) {
        this.function = a;
        this.ads = l;
    }

    @Override
    public void subscribe(ObservableEmitter<FrameTemplateDetailWrapper> e) throws Exception {
        // Only ads that were actually inserted are added here, so this list matches the ads placed
        // in totalEntities.
        List<FrameTemplateListAdEntity> adEntities = new ArrayList<>();

        //add 广告(插入第一个position获取的广告)
        if (ads.size() > 0 && function.totalEntities.size() >= (int) function.loader.indexes.get(1)) {
            function.totalEntities.add((int) function.loader.indexes.get(1), (BaseFrameTemplateEntity) ads.get(0));
            adEntities.add((FrameTemplateListAdEntity) ads.get(0));
        }

        //add 广告(插入第二个position获取的广告)
        if (ads.size() > 1 && function.totalEntities.size() >= (int) function.loader.indexes.get(1) + (int) function.loader.indexes.get(2) + 1) {
            function.totalEntities.add((int) function.loader.indexes.get(1) + (int) function.loader.indexes.get(2) + 1, (BaseFrameTemplateEntity) ads.get(1));
            adEntities.add((FrameTemplateListAdEntity) ads.get(1));
        }

        //add 广告(插入第三个position获取的广告)
        if (ads.size() > 2 && function.totalEntities.size() >= (int) function.loader.indexes.get(1) + (int) function.loader.indexes.get(2) + (int) function.loader.indexes.get(3) + 2) {
            function.totalEntities.add((int) function.loader.indexes.get(1) + (int) function.loader.indexes.get(2) + (int) function.loader.indexes.get(3) + 2, (BaseFrameTemplateEntity) ads.get(2));
            adEntities.add((FrameTemplateListAdEntity) ads.get(2));
        }

        function.wrapper.setTotalEntityList(function.totalEntities);
        function.wrapper.setAdEntities(adEntities);
        function.wrapper.setTemplateEntities(function.templates);
        function.wrapper.setLoadedAll(function.templates.size() < function.loader.pageSize);

        e.onNext(function.wrapper);
        e.onComplete();
        DebugLog.logInfo("[TemplateDetailPresenter:256]:[subscribe]---> " + "(index1+index2)<=模板数量<=(index1+index2+index3)", function.wrapper);
    }
}
