/*
 * Describes a face-template detail screen. The model fetches one template by id, a page of
 * templates in a BaseJson envelope with keyword, size, ad and tag options, and ad slots for a
 * Context. The view supplies observers for a detail wrapper and for a single template. The
 * listener's callbacks carry the id and the paging arguments that start those loads.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FaceTemplateDetailContract {
  interface FaceTemplateDetailView extends IView {
    Observer<ChangeFaceTemplateDetailWrapper> getDetailObserver();

    Observer<ChangeFaceTemplateEntity> getTemplateObserver();
  }

  interface FaceTemplateDetailListener {
    void onDetailLoaded(String id);

    /**
     * Carries the keyword, page and tag that the model's page query takes, plus the Context that
     * the ad query needs.
     */
    void onTemplatesLoaded(Context context, String keyword, int page, String tag);
  }

  interface FaceTemplateDetailContractModel extends IModel {
    Observable<ChangeFaceTemplateEntity> getTemplateDetail(String templateId);

    //获取所有模板
    Observable<BaseJson<List<ChangeFaceTemplateEntity>>> getTemplates(int page, String keyword, int pageSize,
                                                                      boolean needAd, String tag);

    /**
     * 获取广告位
     */
    Observable<List<ChangeFaceTemplateAdEntity>> getAdTemplates(final Context context, int occupiedCount);
  }
}
