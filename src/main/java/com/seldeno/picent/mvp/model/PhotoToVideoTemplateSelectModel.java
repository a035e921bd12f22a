/*
 * Supplies photo-to-video templates to the presenter from two sources: a single bundled template
 * built in memory, and a paged list fetched through the Retrofit ApiService. Both return cold
 * Observables, so nothing runs until someone subscribes, and the presenter chooses the threads.
 * Gson and the Application are injected and cleared in onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.TemplateCopyUtils;
import com.seldeno.picent.core.contract.PhotoToVideoContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.api.service.ApiService;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PhotoToVideoTemplateSelectModel extends BaseModel implements PhotoToVideoContract.Model {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PhotoToVideoTemplateSelectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<PhotoToVideoTemplateEntity>> getLocalTemplates() {
        return Observable.create((ObservableOnSubscribe<List<PhotoToVideoTemplateEntity>>) e -> {
            // Builds the list only while holding TemplateCopyUtils.copyLock, and releases the lock
            // before emitting so the subscriber's onNext work does not run under it.
            TemplateCopyUtils.copyLock.acquire();
            List<PhotoToVideoTemplateEntity> list = new ArrayList<>();
            PhotoToVideoTemplateEntity templateEntity = new PhotoToVideoTemplateEntity();
            templateEntity.setIsLocal(true);
            templateEntity.setTemplateFileName("local_life.zip");
            templateEntity.setTitle("多彩生活");
            list.add(templateEntity);
            TemplateCopyUtils.copyLock.release();
            e.onNext(list);
            e.onComplete();
        });
    }

    @Override
    public Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> getTemplates(int templateType, String userId, int pageIndex, int pageSize) {
        // Returns the service's Observable unchanged, so the request is made for each
        // subscription.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getPhotoToVideoTemplates(templateType, userId, pageIndex, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
