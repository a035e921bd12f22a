/*
 * Pairs a model that fetches pages of face templates, and ad slots separately, with a view. The
 * view has two observers over the mixed BaseTemplateEntity list: one named refresh and one for
 * further pages.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface EffectTemplateContract {
  interface EffectTemplateContractModel extends IModel {
    /**
     * Emits List<ChangeFaceTemplateEntity>. Java generics are invariant, so this list cannot go
     * straight into the view's List<BaseTemplateEntity> observers.
     */
    Observable<List<ChangeFaceTemplateEntity>> getTemplates(int categoryId, String pageIndex, int page, String tag);

    /**
     * 获取广告位
     */
    Observable<List<ChangeFaceTemplateAdEntity>> getAdTemplates(final Context context, int occupiedCount);
  }

  interface EffectTemplateContractView extends IView {
    Observer<List<BaseTemplateEntity>> getTemplateObserver();

    Observer<List<BaseTemplateEntity>> refresh();
  }
}
