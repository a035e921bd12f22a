/*
 * Supplies the face-sort categories by returning the Retrofit call for listFusionCategories
 * unchanged. The caller therefore gets the raw BaseJson wrapper and must check its success itself.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.FaceSortContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ChangeFaceModel extends BaseModel implements FaceSortContract.FaceSortContractModel {
    @Inject
    Gson gson;

    @Inject
    public ChangeFaceModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        // Nulls the injected Gson and Application so the model no longer holds them once its
        // fragment scope is destroyed.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Inject
    Application application;

    @Override
    public Observable<BaseJson<List<ChangeFaceSortEntity>>> getFaceSorts() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listFusionCategories();
    }

}
