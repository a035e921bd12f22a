/*
 * Fetches lottery data from the remote API through the Retrofit service that the injected
 * repository manager supplies. The winner-records and prize-configuration loaders unwrap the
 * BaseJson envelope and turn an unsuccessful response into a stream error, so subscribers receive
 * only the data. The draw loader instead hands the raw envelope to the caller. onDestroy runs the
 * base teardown and then releases the injected fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.LotteryConfigEntity;
import com.seldeno.picent.mvp.model.entity.LotteryRecordEntity;
import com.seldeno.picent.mvp.model.entity.LotteryResultEntity;
import com.seldeno.picent.contract.LotteryContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

/**
 * 抽奖 Model层
 */
@ActivityScope
public class LotteryModel extends BaseModel implements LotteryContract.LotteryModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public LotteryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<LotteryRecordEntity>> loadLotteryRecords() {
        // The service is obtained from the repository manager on every call, and the map below
        // runs on each emitted response.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listRecentLotteryWinners()
                .map(new Function<BaseJson<List<LotteryRecordEntity>>, List<LotteryRecordEntity>>() {
                    @Override
                    public List<LotteryRecordEntity> apply(BaseJson<List<LotteryRecordEntity>> listBaseJson) throws Exception {
                        // An exception thrown inside map ends the Observable with onError, so a
                        // failed response reaches the subscriber's error path and no list is
                        // emitted.
                        if (!listBaseJson.isSuccess()) {
                            throw new Exception("getLotteryRecord 加载失败");
                        }
                        return listBaseJson.getData();
                    }
                });
    }

    @Override
    public Observable<LotteryConfigEntity> loadLotteryConfig() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getPrizeInfo()
                .map(new Function<BaseJson<LotteryConfigEntity>, LotteryConfigEntity>() {
                    @Override
                    public LotteryConfigEntity apply(BaseJson<LotteryConfigEntity> configEntityBaseJson) throws Exception {
                        // The same rule holds here: a failed envelope becomes onError, and only a
                        // successful one yields its data object.
                        if (!configEntityBaseJson.isSuccess()) {
                            throw new Exception("getLotteryConfig 加载失败");
                        }
                        return configEntityBaseJson.getData();
                    }
                });
    }

    @Override
    public Observable<BaseJson<LotteryResultEntity>> loadLotteryResult() {
        // Unlike the two loaders above, no success check is applied here, so the whole envelope,
        // including a failed one, is emitted and the caller must test isSuccess itself. The
        // request carries the value returned by AlbumUtils.getIdentifier2().
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .drawLottery(AlbumUtils.getIdentifier2());
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the references to the injected Gson and
        // Application are dropped.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
