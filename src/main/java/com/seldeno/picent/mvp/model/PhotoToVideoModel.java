/*
 * Loads the photo-to-video category list through an RxCache provider that sits in front of the
 * Retrofit call. requestSortList passes the network Observable into the cache service under one
 * fixed dynamic key. The rxCache argument chooses whether that key is evicted first. Each emitted
 * response is then round-tripped through Gson with its full generic type before it reaches the
 * caller.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.seldeno.picent.mvp.model.api.template.TemplateApi;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoSortEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 转视频分类数据 Model
 * </pre>
 */
@FragmentScope
public class PhotoToVideoModel extends BaseModel implements PhotoToVideoSortContract.Model {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public PhotoToVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references. requestSortList builds its own Gson, so it does not
        // depend on these fields.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<List<PhotoToVideoSortEntity>>> requestSortList(final boolean rxCache) {
      Observable resultObservable = Observable.just(mRepositoryManager.obtainRetrofitService(PicentApiService.class).listTemplateSorts()).timeout(2, TimeUnit.SECONDS).flatMap(new Function<Observable<BaseJson<List<PhotoToVideoSortEntity>>>, ObservableSource<BaseJson<List<PhotoToVideoSortEntity>>>>() {
          @Override

          public ObservableSource<BaseJson<List<PhotoToVideoSortEntity>>> apply(Observable<BaseJson<List<PhotoToVideoSortEntity>>> oSortRes) throws Exception {
            // All calls share the key "PhotoToVideoSortEntityList", so only one cached list
            // exists. Passing rxCache as true evicts that key, so the data comes from the network
            // Observable.
            return    mRepositoryManager.obtainCacheService(TemplateApi.class).loadPhotoToVideoSorts(oSortRes, new DynamicKey("PhotoToVideoSortEntityList"),new EvictDynamicKey(rxCache)).map(new Function<BaseJson<List<PhotoToVideoSortEntity>>, BaseJson<List<PhotoToVideoSortEntity>>>() {
                      @Override
                      public BaseJson<List<PhotoToVideoSortEntity>> apply(BaseJson<List<PhotoToVideoSortEntity>> baseJson) throws Exception {
                         //经 Gson 序列化再反序列化，按完整泛型类型重新生成数据
                        Gson gson = new Gson();
                        // Uses a fresh local Gson, not the injected field, so the mapping still
                        // works after onDestroy has cleared gson.
                        String json = gson.toJson(baseJson);
                        BaseJson<List<PhotoToVideoSortEntity>> response = gson.fromJson(json,
                            new TypeToken<BaseJson<List<PhotoToVideoSortEntity>>>() {
                            }.getType());
                        return response;
                      }
                    });
          }
        });
        return resultObservable;


    }
}
