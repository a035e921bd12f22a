/*
 * Model that does no data access of its own. It only passes the repository manager to BaseModel
 * and holds the injected Gson and Application until onDestroy runs the base teardown and clears
 * them.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract2;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 *
 * 人物相册编辑
 */

@ActivityScope
public class PersonPartitionEditModel extends BaseModel implements SimpleContract2.SimpleModel{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersonPartitionEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
