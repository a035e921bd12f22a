/*
 * Loads pages of cutout templates from the model and, for pages with at least three templates,
 * merges ad entries into the same list before the view's observer receives it on the main thread.
 * The public load methods pick a paging cursor and an ad row from the global config, then pass the
 * model's two streams to buildTemplateWithAdObservable. That builder waits for the template list,
 * saves its last template id as the next cursor, and only then subscribes to the ad stream.
 * fetchTemplates is a separate paging path with its own cursor and no ads.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.CutoutTemplateListAdContract.CutoutTemplateListAdCallback;
import com.seldeno.picent.contract.CutoutTemplateListAdContract.CutoutTemplateListAdModel;
import com.seldeno.picent.contract.CutoutTemplateListAdContract.CutoutTemplateListAdView;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateListAdEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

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
 * Fragment-scoped presenter that keeps two paging cursors, lastTemplateId and lastSubscribeId,
 * across calls for the life of the fragment.
 */
@com.jess.arms.di.scope.FragmentScope
public class CutoutListPresenter extends BasePresenter<CutoutTemplateListAdModel,CutoutTemplateListAdView> implements CutoutTemplateListAdCallback {

    /**
     * Injected collaborators; onDestroy sets all four to null after the base teardown.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Page size passed to every model query in this class.
     */
    public static final int PAGE_SIZE = 8;

    /**
     * Paging cursor for loadTemplates, starting at "0". Both builders overwrite it with the id of
     * the last template in each non-empty page, so an empty page leaves it unchanged.
     * refreshTemplates asks for "0" without touching this field, and the field is reset only when
     * that refreshed page arrives.
     */
    protected String lastTemplateId = "0";

    /**
     * Shared random source for the ad positions chosen in buildSerialObservable.
     */
    Random random = new Random();

    @Inject
    public CutoutListPresenter(CutoutTemplateListAdModel model, CutoutTemplateListAdView rootView) {
        super(model, rootView);
    }

    /**
     * Templates per displayed row; buildTemplateWithAdObservable multiplies the chosen row by this
     * to get a list index.
     */
    public int getAdGroupSize(){
        return 2;
    }

    /**
     * Chooses ads by page size. A page with fewer than 3 templates is emitted as is. A page with 3
     * to 7 templates takes the first entry of adObservable at index 2 or 3. A page with 8 or more
     * takes up to two entries of bottomAdObservable. For example, with 8 templates the first ad
     * goes to index 3 (size 9), and a second roll of 10 is clamped to 9, so that ad is appended.
     */
    private Observable<List<BaseCutoutTemplateEntity>> buildSerialObservable(Observable<List<CutoutTemplateEntity>> listObservable, final Observable<List<CutoutTemplateListAdEntity>> adObservable, final Observable<List<CutoutTemplateListAdEntity>> bottomAdObservable) {
        DebugLog.logInfo("[CutoutListPresenter:112]:[getSerialObservable]---> ","开始获取数据");

        // If the template list takes over 8 seconds, the TimeoutException is not caught here and
        // reaches the subscriber as an error.
        return listObservable.timeout(8, TimeUnit.SECONDS).flatMap(new Function<List<CutoutTemplateEntity>, ObservableSource<List<BaseCutoutTemplateEntity>>>() {
            @Override
            public ObservableSource<List<BaseCutoutTemplateEntity>> apply(List<CutoutTemplateEntity> templates) throws Exception {
                DebugLog.logInfo("[CutoutListPresenter:119]:[apply]---> 获取模板数据成功",templates);
                // This list is captured and mutated by the inner subscribe callbacks, so ads are
                // inserted into the same list that is emitted.
                final List<BaseCutoutTemplateEntity> result = new ArrayList<>();
                result.addAll(templates);
                if (result.size() > 0){
                    BaseCutoutTemplateEntity baseCutoutTemplateEntity = result.get(result.size()-1);
                    if (baseCutoutTemplateEntity instanceof CutoutTemplateEntity){
                        lastTemplateId = ""+((CutoutTemplateEntity) baseCutoutTemplateEntity).getTemplateId();
                    }
                }

                DebugLog.logNotice("[CutoutListPresenter:130]:[apply]---> 更新锚点", lastTemplateId);
                // Only one of the two ad streams is subscribed, based on the template count, and
                // neither is subscribed for short pages.
                if (result.size() >= 3 ) {
                    if (result.size() <= 7){
                        // onErrorReturn turns an ad error into an empty list. The 10-second
                        // timeout comes after it, so a slow ad source still fails the whole stream
                        // instead of yielding no ad.
                        return adObservable.onErrorReturn(new Function<Throwable, List<CutoutTemplateListAdEntity>>() {
                            @Override
                            public List<CutoutTemplateListAdEntity> apply(Throwable throwable) throws Exception {
                                DebugLog.logInfo("[CutoutListPresenter:139]:[onErrorReturn]---> 获取广告错误",throwable);
                                return new ArrayList<>();
                            }
                        }).timeout(10, TimeUnit.SECONDS).flatMap(new Function<List<CutoutTemplateListAdEntity>, ObservableSource<List<BaseCutoutTemplateEntity>>>() {
                            @Override
                            public ObservableSource<List<BaseCutoutTemplateEntity>> apply(final List<CutoutTemplateListAdEntity> adTemplates) throws Exception {
                                return Observable.create(new ObservableOnSubscribe<List<BaseCutoutTemplateEntity>>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<List<BaseCutoutTemplateEntity>> e) throws Exception {
                                        // nextInt(2) gives 0 or 1, so the index is 2 or 3. With at
                                        // least 3 templates this is within add's range, and with
                                        // exactly 3, index 3 appends.
                                        if (null != adTemplates && adTemplates.size() > 0) {
                                            CutoutTemplateListAdEntity adEntity = adTemplates.get(0);
                                            //因为第一个广告的索引为2，所以广告index可用的余数范围为2或3

                                            int index = random.nextInt(2) + 2;
                                            result.add(index, adEntity);

                                        }
                                        Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] [onErrorReturn] 3-7 , result size：%s", result.size());
                                        e.onNext(result);
                                        e.onComplete();
                                    }
                                });
                            }
                        });
                    } else {
                        return bottomAdObservable.onErrorReturn(new Function<Throwable, List<CutoutTemplateListAdEntity>>() {
                            @Override
                            public List<CutoutTemplateListAdEntity> apply(Throwable throwable) throws Exception {
                                DebugLog.logInfo("[CutoutListPresenter:169]:[onErrorReturn]---> 获取广告错误",throwable);
                                return new ArrayList<>();
                            }
                        }).timeout(10, TimeUnit.SECONDS).flatMap(new Function<List<CutoutTemplateListAdEntity>, ObservableSource<List<BaseCutoutTemplateEntity>>>() {
                            @Override
                            public ObservableSource<List<BaseCutoutTemplateEntity>> apply(final List<CutoutTemplateListAdEntity> adTemplates) throws Exception {
                                return Observable.create(new ObservableOnSubscribe<List<BaseCutoutTemplateEntity>>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<List<BaseCutoutTemplateEntity>> e) throws Exception {
                                        // Having fewer than two ads only logs; the code below
                                        // still inserts whatever entries exist.
                                        if (null != adTemplates && adTemplates.size() < 2) {
                                            DebugLog.logInfo("[CutoutListPresenter:184]:[subscribe]---> ","广告数<2");
                                        }
                                        int index;
                                        // The page has at least 8 entries here, so index 2 or 3 is
                                        // always in range.
                                        if (null != adTemplates && adTemplates.size() > 0) {
                                            BaseCutoutTemplateEntity baseCutoutTemplateEntity = adTemplates.get(0);
                                            //因为第一个刷业广告的索引为2，所以广告index可用的余数范围为2或3
                                            index = random.nextInt(2) + 2;
                                            result.add(index, baseCutoutTemplateEntity);

                                        }
                                        // nextInt(6) + 6 gives 6 to 11. After the first insert the
                                        // list has at least 9 entries, and an index past the end
                                        // is clamped to the size, which appends.
                                        if (null != adTemplates && adTemplates.size() > 1) {
                                            BaseCutoutTemplateEntity baseCutoutTemplateEntity = adTemplates.get(1);
                                            //因为第二个广告的索引为6，所以广告index可用的余数范围为6到11
                                            index = random.nextInt(6) + 6;
                                            if (index > result.size()){ // 避免超长（列表默认加载8个模板）
                                                index = result.size();
                                            }
                                            result.add(index, baseCutoutTemplateEntity);
                                        }
                                        e.onNext(result);
                                        e.onComplete();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Short pages are wrapped as they are, so the ad observables are never
                    // subscribed.
                    return Observable.create(new ObservableOnSubscribe<List<BaseCutoutTemplateEntity>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<BaseCutoutTemplateEntity>> e) throws Exception {
                            DebugLog.logInfo("[CutoutListPresenter:213]:[subscribe]---> 最终返回",result);
                            e.onNext(result);
                            e.onComplete();
                        }
                    });
                }
            }
        });

    }

    /**
     * Inserts at most one ad, at the first slot of row adRowNumber, clamped to the number of full
     * rows. With 8 templates and group size 2 there are 4 rows: adRowNumber 1 gives index 2, and
     * adRowNumber 6 is clamped to 4, giving index 8, which appends. adRowNumber 0 puts the ad
     * first.
     */
    private Observable<List<BaseCutoutTemplateEntity>> buildTemplateWithAdObservable(Observable<List<CutoutTemplateEntity>> listObservable, final Observable<List<CutoutTemplateListAdEntity>> adObservable, final int adRowNumber) {

        return listObservable.timeout(8, TimeUnit.SECONDS).flatMap(new Function<List<CutoutTemplateEntity>, ObservableSource<List<BaseCutoutTemplateEntity>>>() {
            @Override
            public ObservableSource<List<BaseCutoutTemplateEntity>> apply(List<CutoutTemplateEntity> templates) throws Exception {
                DebugLog.logInfo("[getSerialObservable2]:[apply]---> 获取模板数据成功",templates);
                final List<BaseCutoutTemplateEntity> result = new ArrayList<>();
                result.addAll(templates);
                if (result.size() > 0){
                    BaseCutoutTemplateEntity baseCutoutTemplateEntity = result.get(result.size()-1);
                    if (baseCutoutTemplateEntity instanceof CutoutTemplateEntity){
                        lastTemplateId = ""+((CutoutTemplateEntity) baseCutoutTemplateEntity).getTemplateId();
                    }
                }

                DebugLog.logNotice("[getSerialObservable2]:[apply]---> 更新锚点", lastTemplateId);
                // Same threshold as buildSerialObservable: 3 or more templates.
                if (result.size() > 2 ) {
                    // Any ad error becomes an empty list, so the templates still reach the view
                    // without an ad. The 10-second timeout comes before onErrorReturn, so a slow ad
                    // source is also turned into an empty list.
                    return adObservable.timeout(10, TimeUnit.SECONDS).onErrorReturn(new Function<Throwable, List<CutoutTemplateListAdEntity>>() {
                        @Override
                        public List<CutoutTemplateListAdEntity> apply(Throwable throwable) throws Exception {
                            DebugLog.logInfo("[getSerialObservable2]:[onErrorReturn]---> 获取广告错误",throwable);
                            return new ArrayList<>();
                        }
                    }).flatMap(new Function<List<CutoutTemplateListAdEntity>, ObservableSource<List<BaseCutoutTemplateEntity>>>() {
                        @Override
                        public ObservableSource<List<BaseCutoutTemplateEntity>> apply(final List<CutoutTemplateListAdEntity> adTemplates) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<List<BaseCutoutTemplateEntity>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<BaseCutoutTemplateEntity>> e) throws Exception {
                                    if (null != adTemplates && adTemplates.size()>0){
                                        CutoutTemplateListAdEntity adEntity = adTemplates.get(0);
                                        //广告插在第 adRowNumber 行的行首，不超过已有的行数
                                        int groupSize = getAdGroupSize();
                                        // Integer division counts only full rows: 5 templates give
                                        // 2 rows, so the largest index used is 4.
                                        int index = result.size()/groupSize;

                                        int indexStart = adRowNumber<=index? adRowNumber:index;
                                        indexStart*=groupSize;

                                        result.add(indexStart,adEntity);

                                    }

                                    Logger.i("[PhotoToVideoListPresenter] [getSerialObservable2] [onErrorReturn] 3-7 , result size：%s", result.size());
                                    e.onNext(result);
                                    e.onComplete();
                                }
                            });
                        }
                    });

                } else {
                    // Pages of 0 to 2 templates are emitted without subscribing to the ad stream.
                    return Observable.create(new ObservableOnSubscribe<List<BaseCutoutTemplateEntity>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<BaseCutoutTemplateEntity>> e) throws Exception {
                            DebugLog.logInfo("[getSerialObservable2]:[subscribe]---> 最终返回",result);
                            e.onNext(result);
                            e.onComplete();
                        }
                    });
                }
            }
        });

    }

    /**
     * Loads the next page from lastTemplateId and delivers it to observeTemplates. The ad row
     * comes from the global ad controller, with 1 used when the config or controller is null. The
     * stream ends when the fragment reaches DESTROY.
     */
    public void loadTemplates(Context context, int page, boolean loadFromNet, String categoryId) {

        CommonConfigEntity common = AppGlobals.commonConfig;
        int adRowNumber = null != common && null != common.getAdController()
                ? AppGlobals.commonConfig.getAdController().getCutoutListAdRowNumber() : 1;
        // The ad query receives 1 when AlbumUtils.isVipOrSwitch() returns false and 0 when it
        // returns true.
        boolean isVip = !AlbumUtils.isVipOrSwitch();

        buildTemplateWithAdObservable(mModel.loadCutoutTemplates(page,lastTemplateId, PAGE_SIZE, loadFromNet, categoryId),mModel.loadAdTemplates(context, isVip? 1: 0), adRowNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, FragmentEvent.DESTROY))
                .subscribe(mRootView.observeTemplates());
    }

    /**
     * Same as loadTemplates, but it always requests from cursor "0" and delivers to the view's
     * refresh observer, which replaces the list rather than appending.
     */
    public void refreshTemplates(Context context, int page, boolean loadFromNet, String categoryId) {
        CommonConfigEntity common = AppGlobals.commonConfig;
        int adRowNumber = null != common && null != common.getAdController()
                ? AppGlobals.commonConfig.getAdController().getCutoutListAdRowNumber() : 1;
        boolean isVip = !AlbumUtils.isVipOrSwitch();

        buildTemplateWithAdObservable(mModel.loadCutoutTemplates(page,"0", PAGE_SIZE, loadFromNet, categoryId),mModel.loadAdTemplates(context, isVip? 1: 0), adRowNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, FragmentEvent.DESTROY))
                .subscribe(mRootView.refresh());

    }

    /**
     * Refresh with page -1 and loadFromNet false, passed straight through to the model.
     */
    public void refreshAll(Context context, String categoryId) {
        refreshTemplates(context, -1,false, categoryId);
    }

    /**
     * Clears the injected references after the base presenter tears down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Cursor for fetchTemplates, kept separate from lastTemplateId and taken from each template's
     * subscribe id instead of its template id.
     */
    String lastSubscribeId = "0";
    /**
     * Pages through searchCutoutTemplates without ads or timeouts; refresh restarts from "0" and
     * chooses the refresh observer.
     */
    public void fetchTemplates(boolean refresh){
        mModel.searchCutoutTemplates(refresh?"0": lastSubscribeId, PAGE_SIZE)
                .map(new Function<List<CutoutTemplateEntity>, List<BaseCutoutTemplateEntity>>() {
                    @Override
                    public List<BaseCutoutTemplateEntity> apply(@NonNull List<CutoutTemplateEntity> templates) throws Exception {
                        // Copies into a list of the base type so it matches the observer shared
                        // with the ad-merging paths.
                        final List<BaseCutoutTemplateEntity> result = new ArrayList<>();
                        result.addAll(templates);
                        return result;
                    }
                }).doOnNext(new Consumer<List<BaseCutoutTemplateEntity>>() {
            @Override
            public void accept(List<BaseCutoutTemplateEntity> baseCutoutTemplateEntities) throws Exception {
                // Runs on the io thread before delivery, so the cursor is already advanced when
                // the view gets the page. An empty page keeps the old cursor.
                if (baseCutoutTemplateEntities.size()>0){
                    BaseCutoutTemplateEntity baseCutoutTemplateEntity = baseCutoutTemplateEntities.get(baseCutoutTemplateEntities.size()-1);
                    if (baseCutoutTemplateEntity instanceof CutoutTemplateEntity){
                        lastSubscribeId = ""+((CutoutTemplateEntity) baseCutoutTemplateEntity).getSubscribeId();
                    }
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refresh?mRootView.refresh():mRootView.observeTemplates());
    }

}
