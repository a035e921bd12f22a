/*
 * Fragment-scoped model that does no data access. It passes the repository manager to BaseModel
 * and keeps the injected Gson and Application; in onDestroy it calls the base teardown and then
 * clears both.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.ReservedContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * ================================================
 *  照片首页 Model层
 * <p>
 * ================================================
 */

@FragmentScope
public class PhotoHomeModel extends BaseModel implements ReservedContract.ReservedModel{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PhotoHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
