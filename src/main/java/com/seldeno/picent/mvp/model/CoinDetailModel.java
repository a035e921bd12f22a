/*
 * Pages the coin detail records from the API. loadCoinDetails requests page pageNo of size
 * pageSize and maps the BaseJson wrapper to a plain list. An unsuccessful response throws, so the
 * subscriber gets onError; null data gives an empty list to mark the end of the records. Otherwise
 * the data is copied into a new list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.CoinDetailContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CoinDetailModel extends BaseModel implements CoinDetailContract.CoinDetailModel2 {
    @Inject
    Gson gson;

    @Inject
    public CoinDetailModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Inject
    Application application;

    @Override
    public Observable<List<CoinDetailEntity>> loadCoinDetails(int pageNo, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listCoinDetails(pageNo, pageSize)
                .map(new Function<BaseJson<List<CoinDetailEntity>>, List<CoinDetailEntity>>() {
                    @Override
                    public List<CoinDetailEntity> apply(BaseJson<List<CoinDetailEntity>> baseJson) throws Exception {
                        if (!baseJson.isSuccess()) {
                            throw new Exception("CoinDetailModel 加载失败");
                        }
                        // Returning a fresh list means the subscriber never gets the wrapper's own
                        // list instance.
                        List<CoinDetailEntity> dataList = new ArrayList<>();
                        if (baseJson.getData() == null) {
                            Logger.debug("[CoinDetailModel] [getDataList] 没有更多数据了");
                            return dataList;
                        }
                        dataList.addAll(baseJson.getData());
                        return dataList;
                    }
                });

    }
}
