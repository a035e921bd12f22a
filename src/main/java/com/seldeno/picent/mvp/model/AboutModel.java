/*
 * Activity-scoped model that fetches update information for the running app by passing its own
 * package name to ApiService.getNewestApk through the repository manager. The injected Application
 * and Gson are released in onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.mvp.model.api.service.ApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class AboutModel extends BaseModel implements UpdateContract.UpdateContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AboutModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取版本更新的网络数据
     */
    @Override
    public Observable<BaseJson<UpdateInfoEntity>> getUpdateInfo() {
        // Reads application, so this must not run after onDestroy has set it to null.
        String pkgName = application.getPackageName();
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getNewestApk(pkgName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
