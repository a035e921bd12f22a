/*
 * Supplies four counts: photos on the device, stored creation records, a purchase count from the
 * server and unread feedback. The two local counts are wrapped in Observable.create, so each query
 * runs when someone subscribes, on whatever scheduler the subscriber uses. The two network counts
 * map the response from the repository manager's Retrofit service. loadCount reads the injected
 * application, so subscriptions must happen before onDestroy clears it.
 */
package com.welbetro.album.model;

import android.app.Application;

import app.mvp.contract.BuyCountContract;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.BuyCountEntity;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.BaseJson2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@FragmentScope
public class NewMineModel extends BaseModel implements BuyCountContract.BuyCountModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public NewMineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Integer> loadCount() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {

                // Both filter arguments are null. The long result is narrowed to int when emitted,
                // so a value above Integer.MAX_VALUE would wrap around.
                long count = AlbumUtils.countPhotos(application, null, null);

                emitter.onNext((int) count);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Integer> clearCount() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {

                // Reads the number of MyCreationEntity rows; nothing is deleted here, despite the
                // method name.
                long count = MyCreationEntity.Dao.count();

                emitter.onNext((int) count);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<BuyCountEntity> loadBuyCount() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTemplateSubscribeCount()
                .map(new Function<BaseJson<BuyCountEntity>, BuyCountEntity>() {
                    @Override
                    public BuyCountEntity apply(@androidx.annotation.NonNull BaseJson<BuyCountEntity> buyCountEntityBaseJson) throws Exception {
                        // Only the data part of the response is passed on; the rest of the
                        // envelope is dropped.
                        return buyCountEntityBaseJson.getData();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The fields are cleared after the base class has done its own cleanup, so a later
        // loadCount subscription would pass a null application.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Integer> updateCount() {
        // Requests page 1 with up to 1000 entries and keeps only the unread count. For example,
        // data reporting 3 unread yields 3, and a missing data object yields 0.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listFeedbacks(1, 1000)
                .map(new Function<BaseJson2<FeedbackResponseEntity>, Integer>() {
                    @Override
                    public Integer apply(@NonNull BaseJson2<FeedbackResponseEntity> baseJson2) throws Exception {
                        if (baseJson2.getData() != null) {
                            return baseJson2.getData().getUnreadCount();
                        }
                        return 0;
                    }
                });
    }
}
