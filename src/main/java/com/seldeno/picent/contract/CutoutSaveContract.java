/*
 * Cutout save contract: the model loads a template zip for a CutoutTemplateEntity, loads a list of
 * save categories, and saves either a Bitmap or a dynamic template. Each of these Observables
 * emits exactly the type one of the view's three Observers accepts, so none of them needs
 * unwrapping. The callback methods take the same inputs as the model methods.
 */
package com.seldeno.picent.contract;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutAnimationEntity;
import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.SavingProgressEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface CutoutSaveContract {
    interface CutoutSaveView extends IView {
        Observer<BaseCutoutTemplateZipEntity> observeTemplateZip();

        Observer<List<CutoutTemplateCategoryEntity>> observeSaveCategories();

        /**
         * Both saveBitmap and saveDynamicTemplate emit SavingProgressEntity, so this one Observer
         * type can receive results from either save method.
         */
        Observer<SavingProgressEntity> observeSavingProgress();
    }

    interface CutoutSaveModel extends IModel {

        Observable<BaseCutoutTemplateZipEntity> loadTemplateZip(CutoutTemplateEntity template);

        Observable<SavingProgressEntity> saveBitmap(Bitmap bitmap);

        Observable<List<CutoutTemplateCategoryEntity>> loadSaveCategories();

        /**
         * The seven parameters match onAnimationPreview below, in the same order, so a callback
         * can pass its arguments straight through. The CutoutAnimationEntity comes in as a
         * parameter and is not the emitted value.
         */
        Observable<SavingProgressEntity> saveDynamicTemplate(CutoutDynamicTemplateZipEntity template,
                                                             ViewGroup rootView,
                                                             boolean loadEffects,
                                                             View alphaMaskView,
                                                             float progress,
                                                             boolean imageContainerGestureEnabled,
                                                             CutoutAnimationEntity output);
    }

    interface CutoutSaveCallback {
        /**
         * Takes the CutoutTemplateEntity type that loadTemplateZip expects, and onBitmapSaved
         * takes the Bitmap that saveBitmap expects.
         */
        void onTemplateSelected(CutoutTemplateEntity template);

        void onBitmapSaved(Bitmap bitmap);

        void onCutoutDone();

        void onAnimationPreview(CutoutDynamicTemplateZipEntity template,
                                ViewGroup rootView,
                                boolean loadEffects,
                                View alphaMaskView,
                                float progress,
                                boolean imageContainerGestureEnabled,
                                CutoutAnimationEntity output);
    }
}
