/*
 * Fetches one page of prize records for the account behind AlbumUtils.getAccessToken() and turns
 * the BaseJson reply into a plain list. A non-success reply becomes an error. A success with no
 * data gives an empty list, which the log line treats as "no more data".
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.PrizeRecordContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;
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
public class PrizeRecordModel extends BaseModel implements PrizeRecordContract.PrizeRecordContractModel {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public PrizeRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<List<PrizeRecordEntity>> getPrizeRecords(int pageNo,int pageSize) {
        // The access token is read fresh for each page. pageNo and pageSize are forwarded
        // unchanged.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listWinningRecords(AlbumUtils.getAccessToken(),pageNo,pageSize)
                .map(new Function<BaseJson<List<PrizeRecordEntity>>, List<PrizeRecordEntity>>() {
                    @Override
                    public List<PrizeRecordEntity> apply(BaseJson<List<PrizeRecordEntity>> baseJson) throws Exception {
                        // A failed reply carries only a fixed message, so the server's own status
                        // is not passed to the subscriber.
                        if (!baseJson.isSuccess()) {
                            throw new Exception("PrizeRecordModel 加载失败");
                        }

                        List<PrizeRecordEntity> list = new ArrayList<>();
                        // Returns an empty list rather than null, because RxJava 2's map may not
                        // return null.
                        if (baseJson.getData() == null) {
                            Logger.debug("[PrizeRecordModel] [getDataList] 没有更多数据了");
                            return list;
                        }

                        // Copies the page into a new list, so the caller never shares the
                        // response's list.
                        list.addAll(baseJson.getData());

                        return list;
                    }
                });
    }
}
