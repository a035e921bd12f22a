/*
 * Pages through online music with a cursor: cursorId holds the id of the last track received and
 * is sent with the next loadMoreOnlineMusic request. refreshOnlineMusic sends a null cursor and
 * then sets the cursor from its own reply, so paging restarts after a refresh. Both methods unwrap
 * the BaseJson response in a map step. They differ only in the cursor they send, the log text and
 * the view observer they report to.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.OnlineMusicContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.jess.arms.mvp.BasePresenter;
import lib.log.core.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class OnlineMusicPresenter extends BasePresenter<OnlineMusicContract.OnlineMusicModel2, OnlineMusicContract.OnlineMusicView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    /**
     * Null until a first reply arrives; a null cursor is also what a refresh sends.
     */
    protected String cursorId = null;   // 游标id
    /**
     * Twenty tracks are requested per call, both when loading more and when refreshing.
     */
    public static final int PAGE_SIZE = 20;   // 加载的页大小

    @Inject
    public OnlineMusicPresenter(OnlineMusicContract.OnlineMusicModel2 model, OnlineMusicContract.OnlineMusicView rootView) {
        super(model, rootView);
    }

    public void loadMoreOnlineMusic(){
        mModel.loadOnlineMusic(cursorId,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(new Function<BaseJson<List<OnlineMusicEntity>>,List<OnlineMusicEntity>>(){
                    @Override
                    public List<OnlineMusicEntity> apply(BaseJson<List<OnlineMusicEntity>> entityList) throws Exception{
                        // A failed response becomes an error with a fixed message, which reaches
                        // the view's observer through onError.
                        if (!entityList.isSuccess()){
                            throw new Exception("加载更多在线音乐失败");
                        }
                        if (entityList.getData() == null){
                            Logger.log("[OnlineMusicPresenter] [loadMoreOnlineMusic] 没有更多数据了");
                            return null;
                        }
                        // For a reply with tracks a, b and c, the cursor becomes c's id, and the
                        // next call sends that id.
                        cursorId = entityList.getData().get(entityList.getData().size()-1).getId();
                        return entityList.getData();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeOnlineMusicList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void refreshOnlineMusic() {
        // Passes null instead of cursorId, so the current cursor has no effect on this request.
        mModel.loadOnlineMusic(null,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(new Function<BaseJson<List<OnlineMusicEntity>>,List<OnlineMusicEntity>>(){
                    @Override
                    public List<OnlineMusicEntity> apply(BaseJson<List<OnlineMusicEntity>> entityList) throws Exception{
                        if (!entityList.isSuccess()){
                            throw new Exception("加载更多在线音乐失败");
                        }
                        if (entityList.getData() == null){
                            Logger.log("[OnlineMusicPresenter] [refreshOnlineMusic] 没有数据");
                            return null;
                        }
                        // Overwrites whatever cursor paging had reached with the last id of this
                        // first page.
                        cursorId = entityList.getData().get(entityList.getData().size()-1).getId();
                        return entityList.getData();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeOnlineMusic());
    }
}
