/*
 * Pairs a model returning frame template categories inside a BaseJson envelope with a view
 * observer that takes the bare list. The envelope has to be unwrapped between them.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FrameCategoryContract {
  interface FrameCategoryContractView extends IView {
    Observer<List<FrameTemplateCategoryEntity>> getCategoryObserver();
  }

  interface FrameCategoryContractModel extends IModel {
    Observable<BaseJson<List<FrameTemplateCategoryEntity>>> getFrameCategories();
  }
}
