/*
 * Loads greeting photos from the remote API for the greeting-photo screens. One method fetches a
 * single photo configuration by id; the other fetches a page of photos either by category or by
 * search content. Both map the BaseJson envelope to the GreetingPhotoListBean type the view uses,
 * and onDestroy clears the injected references after the base teardown.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.contract.MorningGreetingPhotoContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MorningDetailModel extends BaseModel implements MorningGreetingPhotoContract.MorningGreetingPhotoModel {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MorningDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<MorningGreetingEntity.GreetingPhotoListBean> loadGreetingPhoto(String id) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent in a parameter map under the key "id".
        params.put("id", id);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getGreetingPhotoConfigs(params)
                .map(new Function<BaseJson<List<MorningGreetingEntity.GreetingPhotoListBean>>, MorningGreetingEntity.GreetingPhotoListBean>() {
                    @Override
                    public MorningGreetingEntity.GreetingPhotoListBean apply(BaseJson<List<MorningGreetingEntity.GreetingPhotoListBean>> listBaseJson) throws Exception {
                        // Only the first element of the returned list is taken. An absent or empty
                        // list throws inside map, so the stream ends with onError instead of
                        // emitting a value.
                        return listBaseJson.getData().get(0);
                    }
                });
    }

    @Override
    public Observable<List<MorningGreetingEntity.GreetingPhotoListBean>> loadGreetingPhotos(int pageNum, String categoryId, String subCategoryId, boolean recommend, String content) {
        Observable<BaseJson<MorningGreetingEntity>> listBaseJsonObservable;
        // content chooses the query. Null means a category browse: subCategoryId is sent with the
        // flag true and no content. Any non-null content, even an empty string, is sent with
        // subCategoryId null and the flag false. pageNum, categoryId and recommend are sent in
        // both cases.
        if (content == null) {
            listBaseJsonObservable = mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                    .listMorningGreetings(pageNum, categoryId, subCategoryId, true, recommend, null);
        } else {
            listBaseJsonObservable = mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                    .listMorningGreetings(pageNum, categoryId, null, false, recommend, content);
        }
        return listBaseJsonObservable
                .map(new Function<BaseJson<MorningGreetingEntity>, List<MorningGreetingEntity.GreetingPhotoListBean>>() {
                    @Override
                    public List<MorningGreetingEntity.GreetingPhotoListBean> apply(BaseJson<MorningGreetingEntity> listBaseJson) throws Exception {
                        // A failed envelope ends the stream with onError. On success the photo
                        // list is read from the data object, so a success with null data also
                        // errors inside map.
                        if (!listBaseJson.isSuccess()) {
                            throw new Exception("PhotoToVideoListPresenter 加载失败");
                        }
                        return listBaseJson.getData().getGreetingPhotoList();
                    }
                });
    }

}
