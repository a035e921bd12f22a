/*
 * Pages through morning greetings for a detail list. It calls the shared listing endpoint with the
 * given id as the content argument and the flag false. The envelope is unwrapped: a failure
 * becomes a stream error, and a successful response without data becomes an entity holding an
 * empty photo list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

@FragmentScope
public class MorningGreetListModel extends BaseModel implements MorningGreetingDetailContract.MorningGreetingDetailModel {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MorningGreetListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<MorningGreetingEntity> loadMorningGreetingDetail(String id, String subCategoryId, String categoryId, int pageNum, boolean recommend) {
        // pageNum, categoryId, subCategoryId and recommend pass straight through, and the id takes
        // the last argument position.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listMorningGreetings(pageNum, categoryId, subCategoryId, false, recommend, id)
                .map(new Function<BaseJson<MorningGreetingEntity>, MorningGreetingEntity>() {
                    @Override
                    public MorningGreetingEntity apply(BaseJson<MorningGreetingEntity> listBaseJson) throws Exception {
                        // The failure check comes first, so a failed response errors even when it
                        // also carries no data.
                        if (!listBaseJson.isSuccess()) {
                            throw new Exception("MorningGreetingEntity 加载失败");
                        }
                        // Null data from a successful response is the end of the pages: an
                        // empty page.
                        if (listBaseJson.getData() == null) {
                            Logger.print("[MorningGreetingEntity] [loadMore] 没有更多数据了");
                            // The new entity is given an explicit empty list, so a caller that
                            // reads getGreetingPhotoList gets a list of size zero, not whatever
                            // the default constructor leaves there.
                            MorningGreetingEntity empty = new MorningGreetingEntity();
                            empty.setGreetingPhotoList(new ArrayList<>());
                            return empty;
                        }
                        return listBaseJson.getData();
                    }
                });
    }

}
