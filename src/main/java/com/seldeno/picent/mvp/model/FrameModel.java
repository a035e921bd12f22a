/*
 * Supplies the frame category list by returning the API call's Observable unchanged. Callers
 * therefore receive the full BaseJson and check its success flag and data themselves. onDestroy
 * only clears the injected Gson and Application references.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.FrameCategoryContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class FrameModel extends BaseModel implements FrameCategoryContract.FrameCategoryContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FrameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseJson<List<FrameTemplateCategoryEntity>>> getFrameCategories() {
        // Nothing is mapped or validated here; errors from the request pass straight to the
        // subscriber.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listPhotoFrameCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
