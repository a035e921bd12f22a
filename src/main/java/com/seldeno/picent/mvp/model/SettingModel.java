/*
 * Provides two settings operations: measuring the video cache folder and updating the
 * personal-recommendation switch on the server. getAmount computes the folder size when subscribed
 * and emits it. updateFlag sends the new value as 1 or 0 and maps the server's returned value back
 * to a Boolean.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileSizeUtils2;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.contract.SettingContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.RecommendPersonalizedEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SettingModel extends BaseModel implements SettingContract.SettingModel2 {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Double> getAmount() {
        return Observable.create(new ObservableOnSubscribe<Double>() {
            @Override
            public void subscribe(ObservableEmitter<Double> emitter) throws Exception {
                // The path comes from the AlbumApplication instance, not the injected application
                // field.
                String videoCacheDir = FileUtils2.getVideoCacheDir(AlbumApplication.getInstance()).getAbsolutePath();
                double fileSizeIn = FileSizeUtils2.getFileSizeIn(videoCacheDir,3);
                 // Emits the computed size once per subscription.
                 emitter.onNext(fileSizeIn);

            }
        });
    }

    @Override
    public Observable<Boolean> updateFlag(final boolean isOpen) {
        Map<String, Object> params = new HashMap<>();
        // true is sent as 1, false as 0.
        params.put("personalRecommend", isOpen?1:0);

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).updatePersonalSwitch(params, AlbumUtils.getAppId())
                .map(new Function<BaseJson<RecommendPersonalizedEntity>, Boolean>() {
                    @Override
                    public Boolean apply(BaseJson<RecommendPersonalizedEntity> baseJson) throws Exception {
                        // A non-success reply becomes an error with a fixed message.
                        if (!baseJson.isSuccess()) {
                            throw new Exception("请求失败");
                        }

                        if (baseJson.getData() == null) {
                            // Returning null from map makes RxJava 2 signal a NullPointerException
                            // error instead of emitting a value.
                            return null;
                        }
                        // Only a returned value of exactly 1 maps to true. 0, 2 or any other value
                        // maps to false.
                        if(baseJson.getData().getPersonalRecommend() == 1){
                            return true;
                        }else{
                            return false;
                        }
                    }
                });
    }

}
