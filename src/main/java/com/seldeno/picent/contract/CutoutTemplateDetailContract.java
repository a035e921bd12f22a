/*
 * Template detail contract: the model loads one template by id, a template list wrapped in
 * BaseJson, a BaseJson<Boolean> status for an id, and ad entries built from a Context and ad
 * configs. The CutoutTemplateEntity from loadTemplate matches both observeTemplate and
 * templateData. No model method here emits the CutoutTemplateDetailWrapper that detailWrapperData
 * takes.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface CutoutTemplateDetailContract {
  interface CutoutTemplateDetailView extends IView {
    BaseObserver<CutoutTemplateDetailWrapper> detailWrapperData();

    Observer<CutoutTemplateEntity> observeTemplate();

    BaseObserver<CutoutTemplateEntity> templateData();
  }

  interface CutoutTemplateDetailModel2 extends IModel {
    Observable<CutoutTemplateEntity> loadTemplate(String id);

    /**
     * page is an int but pageSize is a String, so callers must pass the size as text; the result
     * stays wrapped in BaseJson.
     */
    Observable<BaseJson<List<CutoutTemplateEntity>>> loadTemplateList(int page, String id, String keyword, boolean isCutout, String pageSize);

    Observable<BaseJson<Boolean>> checkTemplateStatus(String id);
    /**
     * Needs a Context as well as the ad config list, and it emits CutoutTemplateAdEntity items
     * rather than CutoutTemplateEntity, so ad entries arrive apart from the template list.
     */
    Observable<List<CutoutTemplateAdEntity>> loadAdTemplates(Context context, List<AdConfigDbEntity> adList);
  }

  interface CutoutTemplateDetailCallback {
    void onTemplateIdChanged(String id);
    void onTemplateDownload(Context context, List<AdConfigDbEntity> adList, int id, String keyword, int pageSize, String pageIndex);
    void onTemplateReady(CutoutTemplateEntity id);
  }
}
