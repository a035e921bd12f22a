/*
 * Activity-scoped model that fetches the matched activity configuration from ApiService through
 * the repository manager, wrapped in a BaseJson of ActivityEntity. Its injected Gson and
 * Application are cleared in onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.ActivityContract;
import com.seldeno.picent.mvp.model.api.service.ApiService;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ActivitiesModel extends BaseModel implements ActivityContract.ActivityContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ActivitiesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取活动网络数据
     */
    @Override
    public Observable<BaseJson<ActivityEntity>> getActivity() {
        // The argument 2 is a fixed constant, and the Application is not read, so this call does
        // not depend on onDestroy having run.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMatchedActivityConfig(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
