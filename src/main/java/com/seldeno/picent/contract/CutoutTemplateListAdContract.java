/*
 * Template list contract with ads: the model searches templates by keyword and page, and it loads
 * them by page, category, size, an init flag and a sort key. It also loads ad entries for a
 * Context and size. The model emits List<CutoutTemplateEntity> and
 * List<CutoutTemplateListAdEntity>, but both view Observers take List<BaseCutoutTemplateEntity>.
 * Java generics are invariant, so these results need a mapping step before the view can receive
 * them.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateListAdEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface CutoutTemplateListAdContract {

    interface CutoutTemplateListAdView extends IView {
        Observer<List<BaseCutoutTemplateEntity>> observeTemplates();

        Observer<List<BaseCutoutTemplateEntity>> refresh();
    }

    interface CutoutTemplateListAdModel extends IModel {
        Observable<List<CutoutTemplateEntity>> searchCutoutTemplates(String keyword, int page);
        Observable<List<CutoutTemplateEntity>> loadCutoutTemplates(int page, String categoryId, int size, boolean init, String sort);
        Observable<List<CutoutTemplateListAdEntity>> loadAdTemplates(Context context, int size);
    }

    interface CutoutTemplateListAdCallback {
    }
}
