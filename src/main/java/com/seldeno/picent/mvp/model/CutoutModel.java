/*
 * Backs a fragment's banner and cutout category list. loadBanner unwraps the banner from BaseJson,
 * failing the stream on an unsuccessful response and completing without an item when data is null.
 * loadCategories routes the category request through an RxCache provider under a fixed dynamic key
 * and returns a Gson-made copy of whatever the cache hands back.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.mvp.model.api.template.TemplateApi;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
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

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class CutoutModel extends BaseModel implements BannerContract.BannerModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CutoutModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BannerEntity> loadBanner() {
        // The banner request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getBannerDetail(map)
                .flatMap(new Function<BaseJson<BannerEntity>, ObservableSource<BannerEntity>>() {
                    @Override
                    public ObservableSource<BannerEntity> apply(BaseJson<BannerEntity> bannerEntityBaseJson) throws Exception {
                        if (!bannerEntityBaseJson.isSuccess()) {
                            throw new Exception("banner request failed");
                        }
                        // Observable.empty completes with no onNext, so subscribers see completion
                        // without any banner when data is null.
                        if (bannerEntityBaseJson.getData() == null) {
                            return Observable.empty();
                        }
                        return Observable.just(bannerEntityBaseJson.getData());
                    }
                });
    }

    @Override
    public Observable<BaseJson<List<CutoutTemplateCategoryEntity>>> loadCategories(boolean useJsonCache) {
        // The request Observable itself, not its result, is wrapped by just so that flatMap can
        // hand it to the cache provider, which can serve its stored copy instead of running the
        // request.
        return Observable.just(mRepositoryManager.obtainRetrofitService(PicentApiService.class).listCutoutTemplateCategories())
                .flatMap(new Function<Observable<BaseJson<List<CutoutTemplateCategoryEntity>>>, ObservableSource<BaseJson<List<CutoutTemplateCategoryEntity>>>>() {
                    @Override
                    public ObservableSource<BaseJson<List<CutoutTemplateCategoryEntity>>> apply(Observable<BaseJson<List<CutoutTemplateCategoryEntity>>> listObservable) throws Exception {
                        // useJsonCache is passed as the evict flag: with RxCache, true drops the
                        // entry under this key so the network result is fetched and stored anew,
                        // while false lets the stored entry be returned.
                        return mRepositoryManager.obtainCacheService(TemplateApi.class)
                                .loadCutoutTemplateCategories(listObservable,
                                        new DynamicKey("CutoutTemplateCategoryEntityList"),
                                        new EvictDynamicKey(useJsonCache))
                                .map(new Function<BaseJson<List<CutoutTemplateCategoryEntity>>, BaseJson<List<CutoutTemplateCategoryEntity>>>() {
                                    @Override
                                    public BaseJson<List<CutoutTemplateCategoryEntity>> apply(BaseJson<List<CutoutTemplateCategoryEntity>> listBaseJson) throws Exception {
                                        // Serializing and parsing back yields a new object graph
                                        // with the same data, separate from the instance the cache
                                        // provider emitted; a local Gson is used rather than the
                                        // injected field.
                                        Gson gson = new Gson();
                                        String json = gson.toJson(listBaseJson);
                                        return gson.fromJson(json, new TypeToken<BaseJson<List<CutoutTemplateCategoryEntity>>>() {
                                        }.getType());
                                    }
                                });
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases injected references once BaseModel has torn down.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
