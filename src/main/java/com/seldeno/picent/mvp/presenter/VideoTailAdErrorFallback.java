/*
 * Error fallback for the tail ad request: whatever the throwable, it returns a new empty ad list,
 * so the stream goes on with no ads instead of failing.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class VideoTailAdErrorFallback implements Function<Throwable, List<PhotoToVideoTemplateAdEntity>> {
    private final TemplateAdMerger merger;

    public VideoTailAdErrorFallback(TemplateAdMerger templateAdMerger) {
        this.merger = templateAdMerger;
    }

    @Override
    public List<PhotoToVideoTemplateAdEntity> apply(Throwable throwable) throws Exception {
        // The throwable is dropped here and is neither logged nor rethrown.
        return new ArrayList<PhotoToVideoTemplateAdEntity>();
    }
}
