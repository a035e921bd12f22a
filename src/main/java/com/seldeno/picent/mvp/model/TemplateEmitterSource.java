/*
 * Subscription source that ChangeFaceTemplateDetailModel.getAdTemplates builds from the model,
 * context and count. emitTemplates runs the model's blocking collectAdTemplates, emits the list,
 * then completes. subscribe itself signals an error at once without requesting any ads.
 */
package com.seldeno.picent.mvp.model;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class TemplateEmitterSource implements ObservableOnSubscribe<List<ChangeFaceTemplateAdEntity>> {
    final ChangeFaceTemplateDetailModel model;
    final Context context;
    final int count;

    TemplateEmitterSource(ChangeFaceTemplateDetailModel model, Context context, int count) {
        this.model = model;
        this.context = context;
        this.count = count;
    }

    /**
     * AdResultCallback calls this when its boolean result is false or fails; it blocks the caller
     * until count ad callbacks arrive.
     */
    final void emitTemplates(ObservableEmitter<List<ChangeFaceTemplateAdEntity>> e) {
        List<ChangeFaceTemplateAdEntity> adEntities = model.collectAdTemplates(context, count);
        e.onNext(adEntities);
        e.onComplete();
    }

    @Override
    public void subscribe(final ObservableEmitter<List<ChangeFaceTemplateAdEntity>> e) throws Exception {
        e.onError(new Throwable("1.8.1不加广告"));
    }
}
