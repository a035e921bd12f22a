/*
 * Maps each ad list, for pages of index1+index2 to index1+index2+index3 templates, into a one-item
 * stream built by MultiAdInsertSource. It holds the loader, the shared entity list, the wrapper
 * and the page's templates, which that source reads and changes in place.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class MultiAdInsertFunction implements Function<List<FrameTemplateListAdEntity>, ObservableSource<FrameTemplateDetailWrapper>> {

    final TemplateDetailLoader loader;

    final List totalEntities;

    final FrameTemplateDetailWrapper wrapper;

    final List templates;

    MultiAdInsertFunction(TemplateDetailLoader l, List a, FrameTemplateDetailWrapper w, List t) {
        this.loader = l;
        this.totalEntities = a;
        this.wrapper = w;
        this.templates = t;
    }

    @Override
    public ObservableSource<FrameTemplateDetailWrapper> apply(List<FrameTemplateListAdEntity> frameTemplateListAdEntities) throws Exception {
        return Observable.create(new MultiAdInsertSource(this, frameTemplateListAdEntities));
    }
}
