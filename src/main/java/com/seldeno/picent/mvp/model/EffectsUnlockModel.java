/*
 * Model for the effects unlock page, typed as the settings contract model. It holds only the
 * injected Gson and Application references and sets both to null in onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.SettingsContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 功能描述：特效解锁页 model
 *
 */
@ActivityScope
public class EffectsUnlockModel extends BaseModel implements SettingsContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public EffectsUnlockModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
