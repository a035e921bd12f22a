/*
 * Activity-scoped model that adds no request methods of its own; it only keeps the injected Gson
 * and Application, and onDestroy clears both after BaseModel's teardown.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.NoopContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class DiscoveryDetailModel extends BaseModel implements NoopContract.NoopModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DiscoveryDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
