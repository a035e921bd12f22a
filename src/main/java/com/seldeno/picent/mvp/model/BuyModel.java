/*
 * Fragment-scoped model that only fills SimpleContract's model role: it adds no data methods of
 * its own, holds an injected Gson and Application, and clears both in onDestroy after the base
 * cleanup.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@FragmentScope
public class BuyModel extends BaseModel implements SimpleContract.SimpleContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public BuyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
