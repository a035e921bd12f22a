/*
 * Pairs a frame-template list model with a view. The model loads pages by category id or by
 * category name and fetches ad entries separately. The view's two observers take the mixed
 * BaseFrameTemplateEntity list. View only renames the view interface.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FrameTemplateListContract {
  interface FrameTemplateListContractView extends IView {
    Observer<List<BaseFrameTemplateEntity>> getTemplateObserver();

    Observer<List<BaseFrameTemplateEntity>> refresh();
  }

  interface FrameTemplateListContractModel extends IModel {
    /**
     * Returns List<FrameTemplateEntity>. Java generics are invariant, so this list cannot be
     * passed directly to the view's List<BaseFrameTemplateEntity> observers.
     */
    Observable<List<FrameTemplateEntity>> getFrameTemplates(int categoryId, String keyword
            , int page, String tag);


    /**
     * 获取广告位
     */
    Observable<List<FrameTemplateListAdEntity>> getAdTemplates(final Context context, int occupiedCount);


    /**
     * 通过分类名称获取模板
     * @param page 页码
     * @param category 分类
     */
    Observable<List<FrameTemplateEntity>> getTemplatesByCategory(String category, int page);
  }

  /**
   * The name the screens implement; it is the FrameTemplateListContractView.
   */
  interface View extends FrameTemplateListContractView {
  }
}
