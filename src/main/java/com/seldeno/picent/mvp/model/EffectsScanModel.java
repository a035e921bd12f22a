/*
 * Model for the effects scan page that only holds the injected Gson and Application references and
 * releases them in onDestroy. It declares no data methods of its own.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.module.contract.EffectsScanContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 功能描述：特效扫描页 model
 *
 */
@ActivityScope
public class EffectsScanModel extends BaseModel implements EffectsScanContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public EffectsScanModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Clearing the fields lets the Application and Gson references go once the activity scope
        // ends.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
