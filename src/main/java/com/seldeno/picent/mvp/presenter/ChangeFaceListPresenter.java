/*
 * Loads pages of face-change templates for a category, mixes advertisement entries into each page
 * and keeps a paging anchor between calls. fetchTemplates asks for the page after the current
 * anchor, and refreshTemplates asks for the page from "0". Both hand the model's observable to
 * composeTemplatesWithAd together with an ad row read from the shared config. That method limits
 * the template request to 8 s, moves the anchor to the page's last template id and, for pages of
 * more than two items, waits up to 10 s for one ad and inserts it at an index derived from the
 * row. composeTemplatesWithAds offers a second scheme that places up to two ads at random
 * positions.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.EffectTemplateContract.EffectTemplateContractModel;
import com.seldeno.picent.contract.EffectTemplateContract.EffectTemplateContractView;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.jess.arms.mvp.BasePresenter;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>描述：换脸模板列表</p>
 */
@com.jess.arms.di.scope.FragmentScope
public class ChangeFaceListPresenter extends BasePresenter<EffectTemplateContractModel,EffectTemplateContractView> {

    /**
     * Ten templates per page, the same count that both loading calls pass to getTemplates as a
     * literal.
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
     * Paging state shared by every load. It starts at "0", the same value refreshTemplates sends,
     * and it is written from inside the loading chain rather than by the caller.
     */
    private String templateAnchor = "0";
    /**
     * Created once in the constructor and shared by the random ad positions in
     * composeTemplatesWithAds.
     */
    Random random;


    @Inject
    public ChangeFaceListPresenter(EffectTemplateContractModel model, EffectTemplateContractView rootView) {
        super(model, rootView);
        random = new Random();
    }

    /**
     * 组装模板数据，超过2个模板时插入一个广告
     *
     * @param p 广告所在的行
     */
    private Observable<List<BaseTemplateEntity>> composeTemplatesWithAd(final Context context, Observable<List<ChangeFaceTemplateEntity>> loadTemplates, final int p) {
        // The 8 s limit covers only the template request; the ad request below has its own 10 s
        // limit, and both sit inside the callers' 15 s limit.
        return loadTemplates
                .timeout(8, TimeUnit.SECONDS)
                .flatMap(new Function<List<ChangeFaceTemplateEntity>, Observable<List<BaseTemplateEntity>>>() {
                    @Override
                    public Observable<List<BaseTemplateEntity>> apply(List<ChangeFaceTemplateEntity> datum) throws Exception {
                        DebugLog.logInfo("[getSerialObservable2]:[apply]---> 获取模板数据成功", datum);
                        final List<BaseTemplateEntity> templateEntityList = new ArrayList<>();
                        // The page is copied into a list of the base type so ad entities can be
                        // inserted among templates; the model's list itself is never modified.
                        templateEntityList.addAll(datum);
                        if (templateEntityList.size() > 0) {
                            final BaseTemplateEntity lastTemplateEntity = templateEntityList.get(templateEntityList.size() - 1);
                            // Elements of this list are templates, so the check fails only for a
                            // null last element, and that case leaves the anchor unchanged.
                            if (lastTemplateEntity instanceof ChangeFaceTemplateEntity) {
                                // Adding "" at the assignment turns a null id into the text "null"
                                // instead of leaving the anchor null.
                                String templateId = ((ChangeFaceTemplateEntity) lastTemplateEntity).getTemplateId();
                                // The anchor becomes the last template's id, so the next
                                // fetchTemplates sends it. An empty page leaves the anchor
                                // unchanged. If the chain then fails (the 15 s timeout while
                                // the ad loads), the callers put the previous anchor back.
                                templateAnchor = templateId + "";
                            }
                        }

                        DebugLog.logNotice("[getSerialObservable2]:[apply]---> 更新锚点", templateAnchor);

                        // An ad is considered only for pages of three or more templates; pages of
                        // zero to two templates are emitted unchanged, with no ad request.
                        if (templateEntityList.size() > 2) {
                            // One ad is requested. A timeout or error becomes an empty list, so a
                            // failed ad load still delivers the templates without an ad.
                            return mModel.getAdTemplates(context, 1)
                                    .timeout(10, TimeUnit.SECONDS)
                                    .onErrorReturn(new Function<Throwable, List<ChangeFaceTemplateAdEntity>>() {
                                        @Override
                                        public List<ChangeFaceTemplateAdEntity> apply(Throwable e) throws Exception {
                                            DebugLog.logInfo("[getSerialObservable2]:[onErrorReturn]---> 获取广告错误", e);
                                            return new ArrayList<>();
                                        }
                                    })
                                    .flatMap(new Function<List<ChangeFaceTemplateAdEntity>, Observable<List<BaseTemplateEntity>>>() {
                                        @Override
                                        public Observable<List<BaseTemplateEntity>> apply(final List<ChangeFaceTemplateAdEntity> ads) throws Exception {
                                            return Observable.create(new ObservableOnSubscribe<List<BaseTemplateEntity>>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<List<BaseTemplateEntity>> e)
                                                        throws Exception {
                                                    // The ad is inserted without checking its ad helper,
                                                    // unlike both branches of composeTemplatesWithAds.
                                                    if (ads != null && ads.size() > 0 ) {
                                                        ChangeFaceTemplateAdEntity changeFaceTemplateAdEntity = ads.get(0);
                                                        // With an interval of 2, ds is how many full pairs
                                                        // the page holds. t is the row p capped at ds, and
                                                        // the index is t pairs. For example, 10 templates
                                                        // with p = 1 give ds 5, t 1 and index 2, so the ad
                                                        // becomes the third item. p = 9 is capped to t 5,
                                                        // giving index 10, so the ad is appended. A negative
                                                        // p gives a negative index, and add throws, which
                                                        // fails the chain.
                                                        int adp = getAdInterval();
                                                        int ds = templateEntityList.size() / adp;
                                                        int t = p <= ds ? p : ds;
                                                        int index = t * adp;
                                                        templateEntityList.add(index, changeFaceTemplateAdEntity);
                                                    }
                                                    Logger.i("[PhotoToVideoListPresenter] [getSerialObservable2] [onErrorReturn] 3-7 , result size：%s",templateEntityList.size());
                                                    // The list is emitted once and then completed, so
                                                    // the callers' observers see one page per call.
                                                    e.onNext(templateEntityList);
                                                    e.onComplete();
                                                }
                                            });
                                        }
                                    });
                        }

                        // This branch is reached only for pages of at most two templates.
                        return Observable.create(new ObservableOnSubscribe<List<BaseTemplateEntity>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<BaseTemplateEntity>> e)
                                    throws Exception {
                                DebugLog.logInfo("[getSerialObservable2]:[subscribe]---> 最终返回", templateEntityList);
                                e.onNext(templateEntityList);
                                e.onComplete();
                            }
                        });
                    }
                });
    }

    /**
     * Places ads by page size. Pages of three to seven templates get one ad at index 2 or 3,
     * longer pages get two ads, and shorter pages get none. The anchor update works as in
     * composeTemplatesWithAd, except that a null id is stored as a null anchor.
     */
    private Observable<List<BaseTemplateEntity>> composeTemplatesWithAds(final Context context, Observable<List<ChangeFaceTemplateEntity>> loadTemplates) {
        Logger.print("[ChangeFaceListPresenter] [getSerialObservable] start");

        return loadTemplates
                .timeout(8, TimeUnit.SECONDS)
                .flatMap(new Function<List<ChangeFaceTemplateEntity>, Observable<List<BaseTemplateEntity>>>() {
                    @Override
                    public Observable<List<BaseTemplateEntity>> apply(List<ChangeFaceTemplateEntity> datum) throws Exception {
                        Logger.i("[ChangeFaceListPresenter] [getSerialObservable] 模板数据请求成功 , size=%s", datum.size());

                        final List<BaseTemplateEntity> templateEntityList = new ArrayList<>();
                        templateEntityList.addAll(datum);

                        //更新锚点
                        if (templateEntityList.size() > 0) {
                            final BaseTemplateEntity lastTemplateEntity = templateEntityList.get(templateEntityList.size() - 1);
                            // A null last element is skipped, so the anchor keeps its previous
                            // value.
                            if (lastTemplateEntity != null && lastTemplateEntity instanceof ChangeFaceTemplateEntity) {
                                String templateId = ((ChangeFaceTemplateEntity) lastTemplateEntity).getTemplateId();
                                templateAnchor = templateId;
                            }
                        }
                        Logger.i("[ChangeFaceListPresenter] [getSerialObservable] 锚点更新成功 , mPageAnchor=%s",templateAnchor);

                        // Exactly 3 to 7 templates request one ad; more than 7 fall to the next
                        // branch, and fewer than 3 reach the plain return at the end.
                        if (templateEntityList.size() >= 3 && templateEntityList.size() <= 7) {
                            //3-7个插入一个，位置在2-3之间随机
                            return mModel.getAdTemplates(context, 1)
                                    .timeout(10, TimeUnit.SECONDS)
                                    .onErrorReturn(new Function<Throwable, List<ChangeFaceTemplateAdEntity>>() {
                                        @Override
                                        public List<ChangeFaceTemplateAdEntity> apply(Throwable e) throws Exception {
                                            Logger.i("[ChangeFaceListPresenter] [getSerialObservable] [onErrorReturn] 3-7 , error：%s",e.toString());
                                            return new ArrayList<>();
                                        }
                                    })
                                    .flatMap(new Function<List<ChangeFaceTemplateAdEntity>, Observable<List<BaseTemplateEntity>>>() {
                                        @Override
                                        public Observable<List<BaseTemplateEntity>> apply(final List<ChangeFaceTemplateAdEntity> ads) throws Exception {
                                            return Observable.create(new ObservableOnSubscribe<List<BaseTemplateEntity>>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<List<BaseTemplateEntity>> e)
                                                        throws Exception {
                                                    if (ads != null && ads.size() > 0 ) {
                                                        ChangeFaceTemplateAdEntity changeFaceTemplateAdEntity = ads.get(0);
                                                        int randomStartPosition = 2;//开始位置
                                                        int randomMax = 2;
                                                        // nextInt(2) yields 0 or 1, so the index is 2 or 3.
                                                        // With exactly three templates, index 3 equals the
                                                        // size, so add appends the ad at the end instead of
                                                        // throwing.
                                                        int randomCount = random.nextInt(randomMax) + randomStartPosition;
                                                        // An ad without an ad helper is dropped, and the
                                                        // list goes out with templates only.
                                                        if (changeFaceTemplateAdEntity.getAdHelper() != null) {
                                                            templateEntityList.add(randomCount, changeFaceTemplateAdEntity);
                                                        }
                                                    }
                                                    Logger.i("[ChangeFaceListPresenter] [getSerialObservable] [onErrorReturn] 3-7 , result size：%s",templateEntityList.size());
                                                    e.onNext(templateEntityList);
                                                    e.onComplete();
                                                }
                                            });
                                        }
                                    });
                        }

                        // Two ads are requested for long pages. Fewer may arrive, so each of the
                        // two insertions below checks the list size on its own.
                        if (templateEntityList.size() > 7) {
                            //size>7
                            return mModel.getAdTemplates(context, 2)
                                    .timeout(10, TimeUnit.SECONDS)
                                    .onErrorReturn(new Function<Throwable, List<ChangeFaceTemplateAdEntity>>() {
                                        @Override
                                        public List<ChangeFaceTemplateAdEntity> apply(Throwable e) throws Exception {
                                            Logger.i("[ChangeFaceListPresenter] [getSerialObservable] [onErrorReturn] >7 , error：%s",e.toString());
                                            return new ArrayList<>();
                                        }
                                    })
                                    .flatMap(new Function<List<ChangeFaceTemplateAdEntity>, Observable<List<BaseTemplateEntity>>>() {
                                        @Override
                                        public Observable<List<BaseTemplateEntity>> apply(final List<ChangeFaceTemplateAdEntity> ads) throws Exception {
                                            return Observable.create(new ObservableOnSubscribe<List<BaseTemplateEntity>>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<List<BaseTemplateEntity>> e)
                                                        throws Exception {
                                                    Logger.print("[ChangeFaceListPresenter] [getSerialObservable] [flatMap] >7 start");
                                                    // This only logs the shortfall; whichever ads did
                                                    // arrive are still placed below.
                                                    if (ads != null && ads.size() < 2) {
                                                        Logger.print("[ChangeFaceListPresenter] [getSerialObservable] [flatMap] data size > 7,ad size < 2");
                                                    }
                                                    if (ads != null && ads.size() > 0 ) {
                                                        //设置第一个广告位
                                                        ChangeFaceTemplateAdEntity firstEntity = ads.get(0);
                                                        int randomStartPosition = 2;//开始位置
                                                        int randomMax = 2;
                                                        // As in the single-ad branch, the first ad lands at
                                                        // index 2 or 3. The page has at least eight
                                                        // templates here, so the index is always in range.
                                                        int randomCount1stAd = random.nextInt(randomMax) + randomStartPosition;
                                                        if (firstEntity.getAdHelper() != null) {
                                                            templateEntityList.add(randomCount1stAd, firstEntity);
                                                        }
                                                        Logger.i("[ChangeFaceListPresenter] [getSerialObservable] first position:%s",randomCount1stAd);
                                                    }

                                                    if (ads != null && ads.size() > 1) {
                                                        //设置第二个广告位
                                                        ChangeFaceTemplateAdEntity secondEntity = ads.get(1);
                                                        int randomStartPosition2 = 6;//开始位置
                                                        int randomMax2 = 6;
                                                        // nextInt(6) + 6 gives 6 to 11. It is counted on the
                                                        // list after the first ad may have been added. For
                                                        // example, 8 templates plus the first ad make 9
                                                        // items, so a draw of 11 is clamped to 9 and the
                                                        // second ad is appended.
                                                        int randomCount2ndAd = random.nextInt(randomMax2) + randomStartPosition2;
                                                        //位置不超过列表长度
                                                        if (randomCount2ndAd > templateEntityList.size()) {
                                                            randomCount2ndAd = templateEntityList.size();
                                                        }
                                                        // Each ad is checked on its own, so the second ad
                                                        // can be placed even when the first was skipped. Its
                                                        // index is then based on the list without the first
                                                        // ad.
                                                        if (secondEntity.getAdHelper() != null) {
                                                            templateEntityList.add(randomCount2ndAd, secondEntity);
                                                        }

                                                        Logger.i("[ChangeFaceListPresenter] [getSerialObservable] second position:%s",randomCount2ndAd);
                                                    }
                                                    Logger.i("[ChangeFaceListPresenter] [getSerialObservable] [flatMap] >7 , result size：%s",templateEntityList.size());
                                                    e.onNext(templateEntityList);
                                                    e.onComplete();
                                                }
                                            });
                                        }
                                    });
                        }

                        // Reached for pages of fewer than three templates; the copied list goes
                        // out unchanged and no ad is requested.
                        return Observable.create(new ObservableOnSubscribe<List<BaseTemplateEntity>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<BaseTemplateEntity>> e)
                                    throws Exception {
                                Logger.print("[ChangeFaceListPresenter] [getSerialObservable] 默认返回 ");
                                e.onNext(templateEntityList);
                                e.onComplete();
                            }
                        });
                    }
                });
    }
    /**
     * 获取模板数据
     *
     * @param categoryId    模板分组id
     */
    public void fetchTemplates(Context context, int loadMoreCount, String categoryId) {

        // The shared config's value replaces row 1 only when both the config and its ad controller
        // exist. With the interval of 2, row 1 puts the ad at index 2 whenever the page has at
        // least two templates.
        int adWillDisplayRow = 1; //默认第二个(下标)位置显示
        if (AppGlobals.commonConfig != null
                && AppGlobals.commonConfig.getAdController() != null) {
            adWillDisplayRow = AppGlobals.commonConfig.getAdController().getChangeFaceListAdRowNumber();
        }
        // templateAnchor is read when this call is built, so two fetches started before either
        // finishes send the same anchor. The 15 s timeout covers template and ad loading together;
        // a failed chain puts the previous anchor back, so the page is asked for again.
        final String previousAnchor = templateAnchor;
        // The model receives loadMoreCount, the current anchor, the fixed count 10 and the
        // category id unchanged.
        composeTemplatesWithAd(context,
                        mModel.getTemplates(loadMoreCount, templateAnchor, 10, categoryId),
                        adWillDisplayRow)
                .timeout(15, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        templateAnchor = previousAnchor;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());
    }

    /**
     * 刷新模板数据
     *
     * @param categoryId    模板分组id
     */
    public void refreshTemplates(Context context, int loadMoreCount, String categoryId) {

        int adWillDisplayRow = 1; //默认第二个(下标)位置显示
        if (AppGlobals.commonConfig != null
                && AppGlobals.commonConfig.getAdController() != null) {
            adWillDisplayRow = AppGlobals.commonConfig.getAdController().getChangeFaceListAdRowNumber();
        }

        // A refresh always asks from anchor "0". The loaded page still moves templateAnchor to its
        // last id, so a following fetchTemplates continues from there; a failed chain puts the
        // previous anchor back.
        final String previousAnchor = templateAnchor;
        // Results go to the observer returned by the view's refresh(), which is not the one
        // fetchTemplates uses.
        composeTemplatesWithAd(context,
                        mModel.getTemplates(loadMoreCount, "0", 10, categoryId),
                        adWillDisplayRow)
                .timeout(15, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        templateAnchor = previousAnchor;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.refresh());
    }

    /**
     * A shortcut for a refresh; it passes -1 as loadMoreCount unchanged to the model.
     */
    public void refresh2(Context context, String categoryId) {
        refreshTemplates(context, -1, categoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup; no load may be started after onDestroy.
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Spacing used by composeTemplatesWithAd: the ad index is always a multiple of this value, so
     * with 2 a row of 0 puts the ad first and a row of 1 puts it at index 2.
     */
    public int getAdInterval() {
        return 2;
    }
}
