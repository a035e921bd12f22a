/*
 * Supplies the "mine" page with the locally stored creations, read from the MyCreationEntity DAO
 * inside Observable.create. Because of this, the read happens at subscription time on whatever
 * scheduler the subscriber picks, not when loadMyCreations is called. onDestroy releases the
 * injected Gson and Application after the base teardown.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.contract.MyCreationContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ================================================
 * 即 "我的" 页面 Model层
 * <p>
 * ================================================
 */
@FragmentScope
public class MineModel extends BaseModel implements MyCreationContract.MyCreationModel{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<MyCreationEntity>> loadMyCreations() {
        return Observable.create(new ObservableOnSubscribe<List<MyCreationEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MyCreationEntity>> emitter) throws Exception {
                // A null or empty result becomes a fresh empty ArrayList; otherwise the DAO is
                // queried a second time and that second result is emitted. Either way exactly one
                // onNext comes before onComplete.
                List<MyCreationEntity> entityList = MyCreationEntity.Dao.selectAll();
                if (null == entityList || entityList.isEmpty()) {
                    emitter.onNext(new ArrayList<MyCreationEntity>());
                } else {
                    emitter.onNext(MyCreationEntity.Dao.selectAll());
                }
                emitter.onComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
