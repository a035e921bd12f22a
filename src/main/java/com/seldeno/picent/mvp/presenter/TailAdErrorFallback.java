/*
 * Maps any error from the ad stream to an empty list, so every check in TailAdEmitter fails and
 * the page arrives without ads.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class TailAdErrorFallback implements Function<Throwable, List<CutoutTemplateAdEntity>> {
    final TemplateLoadMapper mapper;

    TailAdErrorFallback(TemplateLoadMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<CutoutTemplateAdEntity> apply(Throwable throwable) throws Exception {
        return new ArrayList<>();
    }
}
