/*
 * Cutout template list contract: the model loads List<CutoutTemplateEntity> by page, categoryId
 * and size, which is the exact type the view's Observer takes. The callback receives the same
 * three arguments in the same order, so it can forward them unchanged.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface CutoutTemplateContract {
    interface CutoutTemplateView extends IView {
        Observer<List<CutoutTemplateEntity>> observeCutoutTemplates();
    }

    interface CutoutTemplateModel extends IModel {
        Observable<List<CutoutTemplateEntity>> loadCutoutTemplates(int page, String categoryId, int size);
    }

    interface CutoutTemplateCallback {
        void onCutoutTemplatesLoaded(int page, String categoryId, int size);
    }
}
