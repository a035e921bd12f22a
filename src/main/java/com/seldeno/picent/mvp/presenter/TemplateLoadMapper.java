/*
 * Picks how one page of templates becomes a wrapper. It copies the templates into a combined list.
 * It then routes an empty page, the first page (limit 1) and later pages, sorted by size against
 * adIndexes[1..3], to one of the mapper or emitter classes, which fill and emit the same wrapper.
 * Three branches subscribe to the ad stream, each with its own error fallback. The load-more
 * branch subscribes to the template stream again instead.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class TemplateLoadMapper implements Function<List<CutoutTemplateEntity>, ObservableSource<CutoutTemplateDetailWrapper>> {
    final CutoutTemplateDetailPresenter presenter;
    final int limit;
    final Observable adTemplateObservable;
    final List adIndexes;
    final Observable templateObservable;

    TemplateLoadMapper(CutoutTemplateDetailPresenter presenter, int limit, Observable adTemplateObservable, List adIndexes, Observable templateObservable) {
        this.presenter = presenter;
        this.limit = limit;
        this.adTemplateObservable = adTemplateObservable;
        this.adIndexes = adIndexes;
        this.templateObservable = templateObservable;
    }

    @Override
    public ObservableSource<CutoutTemplateDetailWrapper> apply(List<CutoutTemplateEntity> templates) throws Exception {
        final CutoutTemplateDetailWrapper entity = new CutoutTemplateDetailWrapper();
        // A separate copy, so inserting ads never changes templates, which the wrapper keeps
        // apart.
        List<BaseCutoutTemplateEntity> sList = new ArrayList(templates);
        //模板拉取为空
        if (templates.isEmpty()) {
            // An empty page goes straight to CutoutEmptyTemplateEmitter without touching the ad
            // stream.
            return Observable.create(new CutoutEmptyTemplateEmitter(this, entity, sList, templates));
        }
        //初始状态,拉取广告
        if (limit == 1) {
            return adTemplateObservable
                    .onErrorReturn(new InitialAdErrorFallback(this))
                    .flatMap(new InitialAdMapper(this, sList, entity, templates));

            //模板数量<index1
        } else if (templates.size() < (int) adIndexes.get(1)) {
            // With the defaults, pages under 3 templates come here. Pages of 3 to 5 take the
            // middle branch, 6 to 10 the tail branch, and more than 10 the last one.
            return templateObservable
                    .flatMap(new LoadMoreMapper(this, entity, sList));
            //index1<=模板数量<(index1+index2)
        } else if (templates.size() >= (int) adIndexes.get(1) && templates.size() < (int) adIndexes.get(1) + (int) adIndexes.get(2)) {
            //请求广告回来,填充广告
            return adTemplateObservable
                    .onErrorReturn(new MiddleAdErrorFallback(this))
                    .flatMap(new MiddleAdMapper(this, sList, entity, templates));
            //(index1+index2)<=模板数量<=(index1+index2+index3)
        } else if (templates.size() >= (int) adIndexes.get(1) + (int) adIndexes.get(2)
                && templates.size() <= (int) adIndexes.get(1) + (int) adIndexes.get(2) + (int) adIndexes.get(3)) {
            return adTemplateObservable
                    .onErrorReturn(new TailAdErrorFallback(this))
                    .flatMap(new TailAdMapper(this, sList, entity, templates));
        } else {
            return Observable.create(new OtherCaseEmitter(this, entity, sList, templates));
        }
    }
}
