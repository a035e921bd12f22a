/*
 * Fetches one page of online music from the remote API and hands the raw envelope to the caller.
 * onDestroy clears the injected Gson and Application after the base teardown.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.contract.OnlineMusicContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * ================================================
 *  在线音乐 Model层
 * <p>
 * ================================================
 */

@FragmentScope
public class OnlineMusicModel extends BaseModel implements OnlineMusicContract.OnlineMusicModel2{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public OnlineMusicModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Passes pageAnchor and pageSize straight through and returns the raw BaseJson. The caller checks
     * success and handles an empty page.
     */
    @Override
    public Observable<BaseJson<List<OnlineMusicEntity>>> loadOnlineMusic(String pageAnchor, int pageSize) {
        // pageAnchor is a String here, unlike the int anchor the moments loader sends, so a
        // numeric offset has to be converted by the caller before this call.
        return  mRepositoryManager.obtainRetrofitService(PicentApiService.class).getMusicList(pageAnchor, pageSize);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the injected references are cleared.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
