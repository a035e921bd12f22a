/*
 * Adds no operations of its own: it holds the injected Gson and Application, passes the repository
 * manager to BaseModel and clears both fields when destroyed.
 */
package com.welbetro.album.model;

import android.app.Application;

import app.mvp.contract.EmptyContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@FragmentScope
public class NewChangeFaceModel extends BaseModel implements EmptyContract.EmptyModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public NewChangeFaceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
