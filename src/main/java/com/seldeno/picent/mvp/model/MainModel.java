/*
 * Serves the main screen two network calls, an update check and an activity configuration lookup,
 * each returned as the raw BaseJson envelope for the presenter to unpack.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.core.contract.MainContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * ================================================
 *  主页 Model层
 * <p>
 * ================================================
 */

@ActivityScope
public class MainModel extends BaseModel implements MainContract.UpdateModel{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseJson<UpdateInfoEntity>> loadUpdateInfo() {
        // The update request is keyed by this app's own package name, read from the injected
        // Application, so it must be called before onDestroy clears that field.
        String packageName = application.getPackageName();
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getNewestApk(packageName);
    }

    @Override
    public Observable<BaseJson<ActivityEntity>> getActivity() {
        // startType records whether this is the first launch: isFirstOpen() true sends 1, and any
        // later launch sends 2.
        int startType = AlbumApplication.getInstance().isFirstOpen() ? 1 : 2;
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getMatchedActivityConfig(startType);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the injected references are cleared.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
