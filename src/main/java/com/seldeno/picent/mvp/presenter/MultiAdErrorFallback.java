/*
 * Turns a failed ad request into an empty ad list so the templates are still delivered;
 * MultiAdInsertSource then inserts no ads.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class MultiAdErrorFallback implements Function<Throwable, List<FrameTemplateListAdEntity>> {

    final TemplateDetailLoader loader;

    MultiAdErrorFallback(TemplateDetailLoader l) {
        this.loader = l;
    }

    @Override
    public List<FrameTemplateListAdEntity> apply(Throwable throwable) throws Exception {
        return new ArrayList<FrameTemplateListAdEntity>(); //返回空
    }
}
