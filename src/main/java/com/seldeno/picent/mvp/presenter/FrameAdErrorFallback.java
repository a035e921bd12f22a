/*
 * Maps any Throwable from the frame ad load to a new, empty ad list; the kind and message of the
 * throwable are not read, so every failure gives the same result.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class FrameAdErrorFallback implements Function<Throwable, List<FrameTemplateListAdEntity>> {

    final TemplateDetailLoader loader;

    FrameAdErrorFallback(TemplateDetailLoader l) {
        this.loader = l;
    }

    @Override
    public List<FrameTemplateListAdEntity> apply(Throwable throwable) throws Exception {
        return new ArrayList<>(); //返回空
    }
}
