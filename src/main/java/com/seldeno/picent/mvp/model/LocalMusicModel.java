/*
 * Wraps the local music query in an Observable that emits the result list once and completes. The
 * query runs on the subscribing thread at subscription time. A null context is reported as an
 * error instead of being passed on.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.utils.LocalMusicUtils;
import com.seldeno.picent.contract.LocalMusicContract;
import com.seldeno.picent.mvp.model.entity.LocalMusicEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class LocalMusicModel extends BaseModel implements LocalMusicContract.LocalMusicModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public LocalMusicModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取本地音乐列表
     */
    @Override
    public Observable<List<LocalMusicEntity>> loadLocalMusic(Context context) {
        return Observable.create(new ObservableOnSubscribe<List<LocalMusicEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalMusicEntity>> emitter) throws Exception {
                if (context == null) {
                    // The error is sent and subscribe returns, so no query runs and onComplete is
                    // not called.
                    emitter.onError(new Throwable("context = null"));
                    return;
                }

                List<LocalMusicEntity> localMusicArray = LocalMusicUtils.queryLocalMusic(context);
                // The list from LocalMusicUtils is emitted as returned, with no null or empty
                // check.
                emitter.onNext(localMusicArray);
                emitter.onComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
