/*
 * Chooses, for each page of templates, how many ads to merge in by comparing the page size with
 * the positions in indexes, and returns a stream of one filled wrapper. Each page gets a new
 * wrapper and a mutable copy of the template list, which are passed to the source or function for
 * the chosen case. The two ad-placing cases subscribe to the ad observable and recover from its
 * errors through onErrorReturn.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class TemplateDetailLoader implements Function<List<FrameTemplateEntity>, ObservableSource<FrameTemplateDetailWrapper>> {

    final int pageSize;

    /**
     * Only entries 1 to 3 are read. Entry 1 is the first ad position, and its sums with entries 2
     * and 3 bound the two ad cases.
     */
    final List indexes;
    final Observable templates;

    final Observable ads;

    final FrameTemplateDetailPresenter presenter;

    TemplateDetailLoader(FrameTemplateDetailPresenter p, int pageSize, List indexes, Observable templates, Observable ads) {
        this.presenter = p;
        this.pageSize = pageSize;
        this.indexes = indexes;
        this.templates = templates;
        this.ads = ads;
    }

    @Override
    public ObservableSource<FrameTemplateDetailWrapper> apply(List<FrameTemplateEntity> frameTemplateEntities) throws Exception {

        final FrameTemplateDetailWrapper templateBean = new FrameTemplateDetailWrapper();
        // This is a copy, so ads inserted later change this list and not the received one, which
        // stays the wrapper's template list.
        final List<BaseFrameTemplateEntity> totalEntities = new ArrayList<>(frameTemplateEntities);

        // With 2,3,3,4: 0 templates → empty result, 1–2 → templates only, 3–5 → one-ad case, 6–10
        // → up to three ads, 11 or more → no ads.
        return frameTemplateEntities.isEmpty() ?
                /*接口无数据时,认为已无模板需要请求,直接返回*/
                Observable.create(new EmptyTemplateSource(this, templateBean, totalEntities, frameTemplateEntities)) : //返回0个模板,直接返回

                //模板数量小于插入第一个广告位置(index1)
                (frameTemplateEntities.size() < ((int) indexes.get(1)) ?
                        templates.flatMap(new FewTemplatesFunction(this, templateBean, totalEntities)) :
                        //模板数量左闭右开满足：[index1,index1+index2)
                        (frameTemplateEntities.size() >= ((int) indexes.get(1)) && frameTemplateEntities.size() < ((int) indexes.get(1)) + ((int) indexes.get(2)) ?
                                ads.onErrorReturn(new FrameAdErrorFallback(this))
                                        .flatMap(new FrameAdInsertFunction(this, totalEntities, templateBean, frameTemplateEntities)) :
                                //模板数量满足闭区间：[index1+index2,index1+index2+index3]
                                (frameTemplateEntities.size() >= ((int) indexes.get(1)) + ((int) indexes.get(2)) && frameTemplateEntities.size() <= ((int) indexes.get(1)) + ((int) indexes.get(2)) + ((int) indexes.get(3)) ?
                                        ads.onErrorReturn(new MultiAdErrorFallback(this))
                                                .flatMap(new MultiAdInsertFunction(this, totalEntities, templateBean, frameTemplateEntities)) :
                                        //模板数量超过：index1+index2+index3
                                        Observable.create(new OtherTemplateSource(this, templateBean, totalEntities, frameTemplateEntities)))));
    }
}
