/*
 * Returns the online music list as the raw BaseJson reply from the Retrofit service, with no
 * mapping. Callers must check success and null data themselves. The injected gson and application
 * are released in onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.MusicContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PhotoToVideoPreviewModel extends BaseModel implements MusicContract.Model {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public PhotoToVideoPreviewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<List<OnlineMusicEntity>>> requestMusicList() {
        // The arguments are fixed, so every call issues the same request.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getMusicList("", 10);
    }
}
