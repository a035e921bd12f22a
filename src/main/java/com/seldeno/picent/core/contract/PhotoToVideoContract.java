/*
 * Pairs a model that supplies local templates and pages of server templates with a view that takes
 * each result through an observer. Local templates arrive as a plain list, while server templates
 * come wrapped in BaseJson and go to a BaseObserver.
 */
package com.seldeno.picent.core.contract;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 照片视频模板选择：本地模板与分页加载的网络模板
 */
public interface PhotoToVideoContract {

    interface PhotoToVideoTemplateView extends IView {
        Observer<List<PhotoToVideoTemplateEntity>> getLocalTemplateObserver();

        BaseObserver<List<PhotoToVideoTemplateEntity>> getTemplateListObserver();
    }

    /**
     * 页面以 provide* 命名提供 Observer，PhotoToVideoTemplateView 的同名方法即转到这些方法
     */
    interface View extends PhotoToVideoTemplateView {
        BaseObserver<List<PhotoToVideoTemplateEntity>> provideTemplateListObserver();

        Observer<List<PhotoToVideoTemplateEntity>> provideGetTemplateObserver();

        /**
         * Implementers supply only the two provide methods. These defaults route the local list to
         * provideGetTemplateObserver and the server list to provideTemplateListObserver.
         */
        @Override
        default Observer<List<PhotoToVideoTemplateEntity>> getLocalTemplateObserver() {
            return provideGetTemplateObserver();
        }

        @Override
        default BaseObserver<List<PhotoToVideoTemplateEntity>> getTemplateListObserver() {
            return provideTemplateListObserver();
        }
    }

    interface Model extends IModel {
        Observable<List<PhotoToVideoTemplateEntity>> getLocalTemplates();

        /**
         * pageIndex and pageSize select one page of results for the given template type and user.
         */
        Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> getTemplates(int templateType, String userId, int pageIndex, int pageSize);
    }

    interface Presenter {
        void fetchTemplates(int type, String category, int page, int filterPrivacy);
    }
}
