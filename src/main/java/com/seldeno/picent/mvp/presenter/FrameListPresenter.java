/*
 * Loads paged frame templates for a fragment and, when a page holds more than two templates,
 * inserts one ad entry into it. refreshTemplates and loadMoreTemplates both go through
 * getSerialObservable. It fetches templates first, saves the last template id as the paging
 * anchor, then fetches ads and merges them into one list of the shared base type. loadTemplates is
 * a separate paging path keyed on subscribe ids. Both anchors are plain fields written inside the
 * streams, so a next-page call builds on whatever the previous page left.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import lib.log.core.Logger;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 相框列表
 */
@com.jess.arms.di.scope.FragmentScope
public class FrameListPresenter extends BasePresenter<FrameTemplateListContract.FrameTemplateListContractModel, FrameTemplateListContract.FrameTemplateListContractView> {

    /**
     * Paging anchor for loadMoreTemplates. It is set from the last template of every page
     * getSerialObservable receives, refresh pages included, and stays unchanged when a page is
     * empty.
     */
    protected String lastTemplateId = "0";
    Random random = new Random();

    /**
     * Templates per request. The same value sets the template timeout to 8 seconds, the
     * whole-chain timeout to 15 and the ad interval to 2.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Paging anchor for loadTemplates, taken from the last item's subscribe id. A refresh ignores
     * it but then overwrites it with the new first page's value.
     */
    String lastSubscribeId = "0";

    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FrameListPresenter(FrameTemplateListContract.FrameTemplateListContractModel model, FrameTemplateListContract.FrameTemplateListContractView view) {
        super(model, view);
    }

    /**
     * 先取模板数据，多于两条时再取广告数据并插入列表
     *
     * @param adRowNumber 广告插入的行数
     */
    private Observable<List<BaseFrameTemplateEntity>> getSerialObservable(Observable<List<FrameTemplateEntity>> templateObservable, final Observable<List<FrameTemplateListAdEntity>> photoTemplateAdObservable, final int adRowNumber) {
        // The template fetch must emit within 8 seconds or the whole chain fails. Unlike the ad
        // fetch, a template error is not replaced by an empty list.
        return templateObservable
                .timeout(PAGE_SIZE, TimeUnit.SECONDS)
                .flatMap(new Function<List<FrameTemplateEntity>, ObservableSource<List<BaseFrameTemplateEntity>>>() {
                    @Override
                    public ObservableSource<List<BaseFrameTemplateEntity>> apply(final List<FrameTemplateEntity> results) throws Exception {

                        DebugLog.logInfo("[getSerialObservable2]:[apply]---> 获取模板数据成功", results);
                        List<BaseFrameTemplateEntity> entities = new ArrayList<>();
                        // Copying into a new list of the base type lets the ad entity be inserted
                        // later without touching the model's list.
                        entities.addAll(results);//使用同一基类

                        if (entities.size() > 0) {//记得如果没有则不会更新
                            // Only the last element sets the anchor. At this point the list holds
                            // only what the template fetch returned, because no ad has been
                            // inserted yet.
                            BaseFrameTemplateEntity maybeTemplate = entities.get(entities.size() - 1);
                            //如果是广告数据，锚点不会更新
                            if (maybeTemplate instanceof FrameTemplateEntity) {
                                lastTemplateId = ((FrameTemplateEntity) maybeTemplate).getTemplateId() + "";
                            }
                        }
                        DebugLog.logNotice("[getSerialObservable2]:[apply]---> 更新锚点", lastTemplateId);

                        // Pages of two or fewer templates, empty ones included, skip the ad
                        // request and are emitted as they came.
                        if (entities.size() > 2) {//有数据再加上广告插入
                            // An ad error becomes an empty list, so the templates still arrive.
                            // The 10-second timeout sits before this handler, so an ad timeout is
                            // also converted to an empty list.
                            return photoTemplateAdObservable.timeout(10, TimeUnit.SECONDS).onErrorReturn(new Function<Throwable, List<FrameTemplateListAdEntity>>() {
                                @Override
                                public List<FrameTemplateListAdEntity> apply(Throwable throwable) throws Exception {
                                    DebugLog.logInfo("[getSerialObservable2]:[onErrorReturn]---> 获取广告错误", throwable);
                                    return new ArrayList<FrameTemplateListAdEntity>();

                                }
                            })
                                    .flatMap(new Function<List<FrameTemplateListAdEntity>, ObservableSource<List<BaseFrameTemplateEntity>>>() {
                                        @Override
                                        public ObservableSource<List<BaseFrameTemplateEntity>> apply(final List<FrameTemplateListAdEntity> adResults) throws Exception {
                                            return Observable.create(new ObservableOnSubscribe<List<BaseFrameTemplateEntity>>() {


                                                @Override
                                                public void subscribe(ObservableEmitter<List<BaseFrameTemplateEntity>> e) throws Exception {

                                                    // A null or empty ad list leaves the page unchanged.
                                                    if (adResults != null && adResults.size() > 0) {
                                                        //仅插入第一条广告数据
                                                        FrameTemplateListAdEntity entity = adResults.get(0);
                                                        // The insert position is min(adRowNumber, size /
                                                        // interval) * interval. With 8 templates, interval 2
                                                        // and adRowNumber 1, the ad goes in at index 2. With
                                                        // adRowNumber 10, the row count is clamped to 4 and
                                                        // the ad lands at index 8, the end. With 3 templates
                                                        // and adRowNumber 1, 3 / 2 = 1, so the ad goes in at
                                                        // index 2.
                                                        int interval = getAdInterval();
                                                        int adSize = entities.size();
                                                        int adRowNum = adSize / interval;
                                                        // Clamping keeps the position within 0..size for a
                                                        // non-negative adRowNumber, so the add never lands
                                                        // past the end.
                                                        int index = adRowNumber > adRowNum ? adRowNum : adRowNumber;
                                                        entities.add(index * interval, entity);
                                                    }
                                                    Logger.i("[PhotoToVideoListPresenter] [getSerialObservable2] [onErrorReturn] 3-7 , result size：%s", entities.size());

                                                    // The list built above, now holding at most one ad,
                                                    // is emitted once, then the stream completes.
                                                    e.onNext(entities);
                                                    e.onComplete();
                                                }
                                            });
                                        }
                                    });
                        } else {
                            return Observable.create(new ObservableOnSubscribe<List<BaseFrameTemplateEntity>>() {


                                @Override
                                public void subscribe(ObservableEmitter<List<BaseFrameTemplateEntity>> e) throws Exception {
                                    DebugLog.logInfo("[getSerialObservable2]:[subscribe]---> 最终返回", entities);
                                    e.onNext(entities);
                                    e.onComplete();
                                }
                            });
                        }
                    }
                });
    }


    //分类 id 为 -1 时刷新数据
    public void refreshTemplatesDefault(Context context, String tag) {
        refreshTemplates(context, -1, tag);
    }

    public void refreshTemplates(final Context context, int categoryId, String tag) {
        // The ad row falls back to 1 when the common config or its ad controller is missing.
        int adRowNumber = (AppGlobals.commonConfig != null && AppGlobals.commonConfig.getAdController() != null) ? AppGlobals.commonConfig.getAdController().getFrameListAdRowNumber() : 1;
        // Flag passed to the ad request: 0 when AlbumUtils.isVipOrSwitch() is true, 1 otherwise.
        int videoTemplateAdFlag = AlbumUtils.isVipOrSwitch() ? 0 : 1;

        // A refresh always starts from anchor "0", not lastTemplateId. The page it returns then
        // resets lastTemplateId for later load-more calls.
        Observable<List<FrameTemplateEntity>> frameTemplates = mModel.getFrameTemplates(categoryId, "0", PAGE_SIZE, tag);
        Observable<List<FrameTemplateListAdEntity>> adTemplates = mModel.getAdTemplates(context, videoTemplateAdFlag);
        Observable<List<BaseFrameTemplateEntity>> serialObservable = getSerialObservable(frameTemplates, adTemplates, adRowNumber);
        // The outer 15-second limit covers templates and ads together. The template step alone may
        // take 8 seconds and the ad step 10, so an ad fetch that starts late can be cut off here.
        // That timeout is not caught by the ad fallback and reaches the refresh observer as an
        // error.
        serialObservable.timeout(PAGE_SIZE + 7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.refresh());
    }

    @Override
    public void onDestroy() {
        // Clears the injected helpers after base teardown; the paging anchors are not reset.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    //按订阅 id 分页加载，刷新时从头开始
    public void loadTemplates(boolean isRefresh) {
        // A refresh asks for subscribe id "0" and routes the result to the refresh observer.
        // Otherwise the stored anchor continues paging into the template observer.
        String subscribeId = lastSubscribeId;
        if (isRefresh) {
            subscribeId = "0";
        }
        // This path inserts no ads; the results are only widened to the base type.
        mModel.getTemplatesByCategory(subscribeId, PAGE_SIZE)
                .map(new Function<List<FrameTemplateEntity>, List<BaseFrameTemplateEntity>>() {
                    @Override
                    public List<BaseFrameTemplateEntity> apply(@NonNull List<FrameTemplateEntity> frameTemplateEntities) throws Exception {

                        List<BaseFrameTemplateEntity> entities = new ArrayList<>();
                        entities.addAll(frameTemplateEntities);//使用同一基类
                        return entities;
                    }
                })
                .doOnNext(new Consumer<List<BaseFrameTemplateEntity>>() {
                    @Override
                    public void accept(List<BaseFrameTemplateEntity> frameTemplateEntities) throws Exception {
                        // The anchor advances only on a non-empty page, so after an empty page the
                        // next request uses the same id.
                        if (frameTemplateEntities.size() > 0) {//记得如果没有则不会更新
                            BaseFrameTemplateEntity maybeTemplate = frameTemplateEntities.get(frameTemplateEntities.size() - 1);
                            if (maybeTemplate instanceof FrameTemplateEntity) {
                                lastSubscribeId = ((FrameTemplateEntity) maybeTemplate).getSubscribeId() + "";
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRefresh ? mRootView.refresh() : mRootView.getTemplateObserver());
    }

    /**
     * 8 / 4 = 2, so with adRowNumber rows the ad sits at index 2 × rows, clamped to the page size.
     */
    public int getAdInterval() {
        return PAGE_SIZE / 4;
    }

    public void loadMoreTemplates(final Context context, int categoryId, String tag) {

        // The ad settings are read again on each call, so config changes apply to the next page.
        int adRowNumber = (AppGlobals.commonConfig != null && AppGlobals.commonConfig.getAdController() != null) ? AppGlobals.commonConfig.getAdController().getFrameListAdRowNumber() : 1;
        int videoTemplateAdFlag = AlbumUtils.isVipOrSwitch() ? 0 : 1;

        // Continues from lastTemplateId. While it still holds the initial "0", this asks for the
        // same page a refresh would.
        Observable<List<FrameTemplateEntity>> frameTemplates = mModel.getFrameTemplates(categoryId, lastTemplateId, PAGE_SIZE, tag);
        Observable<List<FrameTemplateListAdEntity>> adTemplates = mModel.getAdTemplates(context, videoTemplateAdFlag);
        Observable<List<BaseFrameTemplateEntity>> serialObservable = getSerialObservable(frameTemplates, adTemplates, adRowNumber);

        // Same 15-second limit as refresh, but the results go to the view's template observer
        // instead of refresh().
        serialObservable.timeout(PAGE_SIZE + 7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());
    }
}
