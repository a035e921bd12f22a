/*
 * Chooses how a fetched page becomes a ChangeFaceTemplateDetailWrapper by comparing its size with
 * the threshold list. Empty pages and pages above the last range emit directly, and short pages
 * subscribe to the template source again. Mid-size pages first request one or two ads, and an
 * error there falls back to an empty list. Each call makes a fresh wrapper and template copy,
 * which the chosen helper fills and emits.
 */
package com.seldeno.picent.mvp.presenter;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class TemplateDispatcher implements Function<List<ChangeFaceTemplateEntity>, ObservableSource<ChangeFaceTemplateDetailWrapper>> {

    ChangeFaceTemplateDetailPresenter presenter;
    List<Integer> thresholds;

    Observable<List<ChangeFaceTemplateEntity>> source;

    Context context;

    TemplateDispatcher(ChangeFaceTemplateDetailPresenter presenter, List<Integer> index, Observable<List<ChangeFaceTemplateEntity>> source, Context context) {
        this.presenter = presenter;
        this.thresholds = index;
        this.source = source;
        this.context = context;
    }

    @Override
    public ObservableSource<ChangeFaceTemplateDetailWrapper> apply(List<ChangeFaceTemplateEntity> entities) throws Exception {
        ChangeFaceTemplateDetailWrapper wrapper = new ChangeFaceTemplateDetailWrapper();

        // Typed as the base entity, so ads can be inserted without touching the fetched list.
        List<BaseTemplateEntity> templateCopy = new ArrayList<>(entities);

        // With thresholds [2,3,3,4], size 0 emits as empty, 1 to 2 subscribe again, 3 to 5 get one
        // ad, 6 to 10 get two and 11 or more emit as they are.
        if (entities.isEmpty()) {
            return Observable.create(new EmptyTemplateEmitter(this, wrapper, templateCopy, entities));
        } else if (entities.size() < thresholds.get(1)) {
            // The list from the first subscription is kept only in templateCopy; the emitted
            // template list comes from this new subscription.
            return source.flatMap(new MoreTemplatesFunction(this, wrapper, templateCopy));
        } else if (entities.size() >= thresholds.get(1) && entities.size() < thresholds.get(1) + thresholds.get(2)) {
            return presenter.getTemplateModel().getAdTemplates(context, 1)
                    .onErrorReturn(new AdErrorFallback(this))
                    .flatMap(new AdInsertFunction(this, templateCopy, wrapper, entities));
        } else if (entities.size() >= thresholds.get(1) + thresholds.get(2) && entities.size() <= thresholds.get(1) + thresholds.get(2) + thresholds.get(3)) {
            return presenter.getTemplateModel().getAdTemplates(context, 2)
                    .onErrorReturn(new SecondAdErrorFallback(this))
                    .flatMap(new TwoAdsFunction(this, templateCopy, wrapper, entities));

        } else {
            return Observable.create(new DefaultEmitter(this, wrapper, templateCopy, entities));
        }
    }
}
