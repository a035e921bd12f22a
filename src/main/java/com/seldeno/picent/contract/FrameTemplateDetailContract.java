/*
 * Describes a frame-template detail screen. The model fetches one template by id, a page of
 * templates in a BaseJson envelope with keyword, size, ad and tag options, and ad entries for a
 * Context. The view supplies observers for a detail wrapper and a single template. The listener's
 * callbacks carry the id and the paging arguments for those loads.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FrameTemplateDetailContract {
  interface FrameTemplateDetailView extends IView {
    /**
     * Typed BaseObserver rather than plain Observer, so any implementation must return that
     * subclass or a descendant of it.
     */
    BaseObserver<FrameTemplateDetailWrapper> getDetailObserver();

    Observer<FrameTemplateEntity> getTemplateObserver();
  }

  interface FrameTemplateDetailListener {
    void onDetailLoaded(String id);

    void onTemplatesLoaded(Context context, String keyword, int page, String tag);
  }

  interface FrameTemplateDetailContractModel extends IModel {

    Observable<FrameTemplateEntity> getTemplateDetail(String templateId);

    //获取所有模板
    Observable<BaseJson<List<FrameTemplateEntity>>> getFrameTemplatePage(int page, String keyword, int pageSize,
                                                                         boolean needAd, String tag);

    /**
     * 获取广告位
     */
    Observable<List<FrameTemplateListAdEntity>> getAdTemplates(final Context context);
  }
}
