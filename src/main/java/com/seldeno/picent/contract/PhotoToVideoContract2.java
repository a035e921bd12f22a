/*
 * Photo-to-video contract: the model loads one video template by id, a paged template list wrapped
 * in BaseJson, ad entries for a Context and ad configs, and photo pages. loadVideoTemplate matches
 * observeVideoTemplate and loadPhotos matches observePhotos. No model method here emits the
 * VideoTemplateDetailWrapper that templateDetailData takes.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface PhotoToVideoContract2 {
    interface PhotoToVideoView extends IView {
        BaseObserver<VideoTemplateDetailWrapper> templateDetailData();
        Observer<PhotoToVideoTemplateEntity> observeVideoTemplate();
        Observer<List<PhotoEntity>> observePhotos();
    }

    interface PhotoToVideoModel2 extends IModel {
        Observable<PhotoToVideoTemplateEntity> loadVideoTemplate(String id);
        Observable<List<PhotoToVideoTemplateAdEntity>> loadAdTemplates(Context context, List<AdConfigDbEntity> adList);
        /**
         * Returns the list wrapped in BaseJson, so no view Observer here can take it directly.
         */
        Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> loadTemplates(int categoryId, String keyword, int page, int size, String sort);
        Observable<List<PhotoEntity>> loadPhotos(int page );
    }

    interface PhotoToVideoCallback {
        void onVideoTemplateLoaded(String id);
        /**
         * Combines the Context and ad list from loadAdTemplates with the five arguments of
         * loadTemplates, in the same order, so one call carries the inputs for both loads.
         */
        void onTemplatesLoaded(Context context, List<AdConfigDbEntity> adList, int categoryId, String keyword, int page, int size, String sort );
        void onPhotosLoaded(int page);
    }
}
