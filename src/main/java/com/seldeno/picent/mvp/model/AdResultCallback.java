/*
 * Turns a boolean request result into emissions on an Rx emitter. True emits an empty list and
 * completes at once. False or any failure hands the emitter to
 * TemplateEmitterSource.emitTemplates, which collects ad templates and emits them.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.listener.RequestCallback;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

class AdResultCallback implements RequestCallback<Boolean> {
    final TemplateEmitterSource source;
    final ObservableEmitter emitter;

    AdResultCallback(TemplateEmitterSource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
        } else {
            source.emitTemplates(emitter);
        }
    }

    @Override
    public void onFailure(int code, Throwable e) {
        source.emitTemplates(emitter);
    }
}
