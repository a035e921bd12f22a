/*
 * Home-screen network model that loads the activity to show and the newest app version, each as a
 * Retrofit Observable from PicentApiService mapped into its entity. Each map step checks the
 * response envelope and throws on failure, so subscribers get onError instead of a value.
 * getActivity also posts each non-null activity on the default EventBus before deciding whether to
 * return it. Both methods read the injected Application, which onDestroy clears.
 */
package com.welbetro.album.model;

import android.app.Application;
import android.text.TextUtils;

import app.mvp.contract.HomeContract;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import lib.log.core.Logger;

import org.simple.eventbus.EventBus;

@ActivityScope
public class NewMainModel extends BaseModel implements HomeContract.HomeModel2 {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public NewMainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    //加载活动信息
    @Override
    public Observable<ActivityEntity> getActivity(final boolean hasOpenDay) {
        /**
         * 获取当前时机下应该触发的活动
         * */
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getMatchedActivityConfig(AlbumApplication.getInstance().isFirstOpen() ? 1 : 2)
                .map(new Function<BaseJson<ActivityEntity>, ActivityEntity>() {
                    // The request asked for type 1 on the app's first open and 2 otherwise. Here a
                    // failed envelope throws its server message, a successful one with null data
                    // throws, and otherwise the activity is returned unless the repeat check below
                    // rejects it.
                    @Override
                    public ActivityEntity apply(BaseJson<ActivityEntity> activityEntityBaseJson) throws Exception {
                        Logger.debug("[getActivity] [apply] start");
                        if (activityEntityBaseJson.isSuccess()) {
                            if (activityEntityBaseJson.getData() != null) {
                                Logger.debug("[getActivity] [apply] start 1");
                                // The post comes before the repeat check, so listeners receive the
                                // activity even when this method then rejects it as already shown.
                                EventBus.getDefault().post(activityEntityBaseJson.getData(), "TAG_ACTIVITY_LOADED");
                                // With hasOpenDay false, an id equal to the stored last activity
                                // id, ignoring case, is rejected. A stored "a1" against a returned
                                // "A1" throws, while an empty stored id lets any activity through.
                                if (!hasOpenDay) {
                                    String lastActivityId = AlbumUtils.getLastActivityId(application);
                                    if (activityEntityBaseJson.getData() != null && !TextUtils.isEmpty(lastActivityId) && lastActivityId.equalsIgnoreCase(activityEntityBaseJson.getData().getId())) {
                                        throw new Exception("该活动已展示");
                                    }
                                }
                                return activityEntityBaseJson.getData();
                            } else {
                                throw new Exception("数据为空");
                            }
                        } else {
                            throw new Exception(activityEntityBaseJson.getMessage());
                        }
                    }
                });

    }

    //加载最新APP版本信息
    @Override
    public Observable<UpdateInfoEntity> loadUpdateInfo() {
        // The package name is read when loadUpdateInfo is called, not on subscription, so the
        // injected Application must still be set at that point.
        final String packageName = application.getPackageName();
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getNewestApk(packageName)
                .map(new Function<BaseJson<UpdateInfoEntity>, UpdateInfoEntity>() {
                    @Override
                    public UpdateInfoEntity apply(@NonNull BaseJson<UpdateInfoEntity> baseJson) throws Exception {
                        //再验证结果
                        if (!baseJson.isSuccess() || baseJson.getData() == null) {
                            // A failed envelope and a null payload both throw, with code and
                            // message in the text, so the Observable errors instead of emitting
                            // null.
                            throw new IllegalArgumentException("检测更新接口异常," + baseJson.getCode() + " " + baseJson.getMessage());
                        }
                        return baseJson.getData();
                    }
                });
    }

}
