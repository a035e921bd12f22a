/*
 * Adds no requests of its own beyond BaseModel. It only receives the injected gson and
 * application, and onDestroy clears them after super.onDestroy().
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.PlaceholderContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class SearchModel extends BaseModel implements PlaceholderContract.PlaceholderModel {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
