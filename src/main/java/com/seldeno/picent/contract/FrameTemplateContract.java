/*
 * Pairs a model loading a page of frame templates for a category with a view observer for the
 * list. The listener carries category, keyword and page. View adds no members and only renames the
 * view interface.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FrameTemplateContract {
  interface FrameTemplateContractModel extends IModel {
    /**
     * pageIndex arrives as a String while page is an int; the model receives both as given.
     */
    Observable<List<FrameTemplateEntity>> loadFrameTemplates(int categoryId, String pageIndex
            , int page);
  }

  interface FrameTemplateContractView extends IView {
    Observer<List<FrameTemplateEntity>> getTemplateObserver();
  }

  interface FrameTemplateListener {
    void onTemplatesLoaded(int categoryId, String keyword, int page);
  }

  /**
   * The name the screens implement; it is the FrameTemplateContractView.
   */
  interface View extends FrameTemplateContractView {
  }
}
