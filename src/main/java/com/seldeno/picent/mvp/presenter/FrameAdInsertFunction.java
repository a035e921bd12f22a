/*
 * Turns a loaded frame ad list into an ObservableSource built by AdInsertSource, handing it this
 * function, which holds the loader, the total list, the wrapper and the templates, together with
 * the ads.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class FrameAdInsertFunction implements Function<List<FrameTemplateListAdEntity>, ObservableSource<FrameTemplateDetailWrapper>> {

    final TemplateDetailLoader loader;
    /**
     * The list and wrapper passed in are stored by reference, so changes AdInsertSource makes to
     * them are seen by whoever holds the same objects.
     */
    final List totalEntities;

    final FrameTemplateDetailWrapper wrapper;

    final List templates;

    FrameAdInsertFunction(TemplateDetailLoader l, List a, FrameTemplateDetailWrapper w, List t) {
        this.loader = l;
        this.totalEntities = a;
        this.wrapper = w;
        this.templates = t;
    }

    @Override
    public ObservableSource<FrameTemplateDetailWrapper> apply(List<FrameTemplateListAdEntity> frameTemplateListAdEntities) throws Exception {
        // A new source is created for each ad list; the insert work in AdInsertSource runs when
        // that source is subscribed, not when apply returns.
        return Observable.create(new AdInsertSource(this, frameTemplateListAdEntities));
    }
}
