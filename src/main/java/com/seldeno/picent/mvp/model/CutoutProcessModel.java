/*
 * Injected model for its activity scope that holds a Gson and the Application and adds no data
 * methods; onDestroy clears both after the base teardown.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.contract.CutoutProcessContract.CutoutProcessModelContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class CutoutProcessModel extends BaseModel implements CutoutProcessModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CutoutProcessModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
