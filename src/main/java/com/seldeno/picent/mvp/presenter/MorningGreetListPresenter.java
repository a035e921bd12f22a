/*
 * Pages through greeting photos for a category and tag, and remembers where the last page ended.
 * pageAnchor is the shared cursor: loadNext sends it with the request, and every non-empty
 * response, including a refresh, moves it to the id of the last photo received. refreshFirstPage
 * always asks from anchor "0", so after a refresh the next loadNext continues from the end of that
 * first page. More pages and refreshes report to two different view observers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.jess.arms.mvp.BasePresenter;
import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class MorningGreetListPresenter extends BasePresenter<MorningGreetingDetailContract.MorningGreetingDetailModel, MorningGreetingDetailContract.MorningGreetingDetailView> {
    /**
     * Number of photos requested per page by both loadNext and refreshFirstPage.
     */
    public static final int PAGE_SIZE = 10;
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    /**
     * Starts at "0" and afterwards holds, as a string, the id of the last photo in the most recent
     * non-empty response.
     */
    protected String pageAnchor = "0";  //锚点页
    Random random = new Random();

    @Inject
    public MorningGreetListPresenter(MorningGreetingDetailContract.MorningGreetingDetailModel model, MorningGreetingDetailContract.MorningGreetingDetailView rootView) {
        super(model, rootView);
    }

    private Observable attachAnchorUpdate(Observable<MorningGreetingEntity> rxForecast) {
        // The 8-second timeout applies to the raw model stream, so a slow source fails with a
        // TimeoutException before the callers' outer 15-second limit is reached.
        return rxForecast
                .timeout(8, TimeUnit.SECONDS)
                .flatMap(new Function<MorningGreetingEntity, ObservableSource<MorningGreetingEntity>>() {
                    @Override
                    public ObservableSource<MorningGreetingEntity> apply(MorningGreetingEntity entity) throws Exception {
                        //处理锚点更新
                        if (entity.getGreetingPhotoList().size() > 0) {
                            MorningGreetingEntity.GreetingPhotoListBean lastItem = entity.getGreetingPhotoList().get(entity.getGreetingPhotoList().size() - 1);
                            if (lastItem != null) {
                                pageAnchor = "" + lastItem.getId();
                            }
                        }
                        Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] 锚点更新成功 , mPageAnchor=%s", pageAnchor);
                        // Re-emits the same entity and completes, so the flatMap passes each
                        // response through unchanged once the anchor is updated.
                        return Observable.create(new ObservableOnSubscribe<MorningGreetingEntity>() {
                            @Override
                            public void subscribe(ObservableEmitter<MorningGreetingEntity> emitter) throws Exception {
                                emitter.onNext(entity);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    public void loadNext(String editCategoryId, String editTag, boolean showRecommend) {
        // The anchor is read when this call builds the request, so a second loadNext made before
        // the first reply arrives sends the same anchor again.
        Observable<MorningGreetingEntity> rxLoadVideos = mModel.loadMorningGreetingDetail(editCategoryId, editTag, pageAnchor, PAGE_SIZE, showRecommend);
        Observable<MorningGreetingEntity> rxLoadVideosWithAnchor = attachAnchorUpdate(rxLoadVideos);
        rxLoadVideosWithAnchor
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeGreetingDetail());
    }

    /**
     * 刷新分页
     */
    public void refreshFirstPage(String editCategoryId, String editTag, boolean showRecommend) {
        // Anchor "0" is fixed here, but the response still runs through attachAnchorUpdate, which
        // resets pageAnchor to this page's last id.
        Observable<MorningGreetingEntity> rxLoadVideos = mModel.loadMorningGreetingDetail(editCategoryId, editTag, "0", PAGE_SIZE, showRecommend);
        Observable<MorningGreetingEntity> rxLoadVideosWithAnchor = attachAnchorUpdate(rxLoadVideos);
        rxLoadVideosWithAnchor
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.refresh());
    }

    public void refresh3(String editCategoryId) {
        // Refreshes the first page for a category, with no tag and with recommendation turned off.
        refreshFirstPage(editCategoryId, null, false);
    }
}
