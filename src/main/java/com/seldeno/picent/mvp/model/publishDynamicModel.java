/*
 * Model side of PublishDynamicContract, scoped to one activity. BaseModel receives the repository
 * manager through the injected constructor, and Gson and Application arrive afterwards by field
 * injection.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.mvp.PublishDynamicContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class publishDynamicModel extends BaseModel implements PublishDynamicContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public publishDynamicModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Parent cleanup runs first, then both injected fields are cleared, so nothing may use
        // them after destroy.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
