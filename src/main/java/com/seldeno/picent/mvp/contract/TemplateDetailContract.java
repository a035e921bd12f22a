/*
 * Contract for the template detail page, whose view supplies the observers for the template and ad
 * list and for the user's own photos and videos.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.TemplateDetailWrapper;
import com.jess.arms.mvp.IView;

import io.reactivex.Observer;

import java.util.List;

/**
 * 模板详情页：模板与广告列表、自拍照片视频
 */
public interface TemplateDetailContract {

    interface View extends IView {
        /**
         * Returns the project's BaseObserver rather than a plain Observer, so the template result
         * goes through that base class's handling.
         */
        BaseObserver<TemplateDetailWrapper> getTemplateWithAdListResult();

        Observer<List<PhotoEntity>> providerSelfPhotoVideoDataObserver();
    }
}
