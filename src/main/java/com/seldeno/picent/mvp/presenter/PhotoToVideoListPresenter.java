/*
 * Loads pages of photo-to-video templates and mixes ad entries into each page before the view sees
 * it. loadNextPage and refreshTemplates both pass a template request through getSerialObservable.
 * That method copies the page into a base-typed list, moves pageAnchor to the last template id,
 * asks the model for one or two ads depending on the page size, and emits the merged list once.
 * Both callers add an overall timeout, put the saved anchor back on error, and deliver on the main
 * thread to different view observers. loadTemplates is a separate path with no ads; it pages a
 * search request by lastSubscribeId instead of the anchor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.contract.TemplateContract;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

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

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import lib.log.core.Logger;

/**
 * 照片转视频模板列表 Presenter：
 * 1. 分页加载模板数据；
 * 2. 按模板数量穿插广告实体；
 * 3. 通过翻页锚点（pageAnchor）和 lastSubscribeId 维持增量加载状态。
 */
@FragmentScope
public class PhotoToVideoListPresenter extends BasePresenter<TemplateContract.Model, TemplateContract.View2> {

    // 单页加载数量
    public static final int PAGE_SIZE = 10;
    /**
     * Field-injected dependencies; onDestroy sets this field and the three below it to null.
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
     * 服务端分页锚点，首次请求传 0，后续传上一页的最后一个 templateId。
     */
    protected String pageAnchor = "0";
    /**
     * Java的随机数实例，用来随机广告的插入位置
     */
    Random random = new Random();

    /**
     * Paging cursor for loadTemplates only, kept apart from pageAnchor. It holds the subscribeId
     * of the last item of the latest search page as a string, and "0" asks for the first page.
     */
    String lastSubscribeId = "0";

    /**
     * The injector calls this with the model and view, which the base presenter exposes as mModel
     * and mRootView to every method below.
     */
    @Inject
    public PhotoToVideoListPresenter(TemplateContract.Model model, TemplateContract.View2 rootView) {
        super(model, rootView);
    }

    /**
     * 串联“模板分页请求 + 广告插入策略”的主链路。
     * Presenter 根据模板数量决定广告策略：
     * - <3：不插广告，直接返回；
     * - 3~7：拉取一条广告，随机插在下标 2 或 3；
     * - >7：拉取两条广告，一条插在下标 2 或 3，另一条插在下标 6~11（不超过列表长度）。
     */
    private Observable<List<BasePhotoVideoTemplateEntity>> getSerialObservable(Context context, Observable<List<PhotoToVideoTemplateEntity>> data) {
        Logger.log("[PhotoToVideoListPresenter] [getSerialObservable] start");
        // The 8-second timeout covers only the template request. Nothing here catches it, so a
        // template failure or timeout reaches the subscriber's onError. Each ad request further
        // down gets its own 10-second limit.
        return data.timeout(8, TimeUnit.SECONDS).flatMap(new Function<List<PhotoToVideoTemplateEntity>,
                ObservableSource<List<BasePhotoVideoTemplateEntity>>>() {
            @Override
            public ObservableSource<List<BasePhotoVideoTemplateEntity>> apply(@NonNull List<PhotoToVideoTemplateEntity> templates) throws Exception {

                Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] 模板数据请求成功 , size=%s", templates.size());
                // 规避 PhotoToVideoTemplateEntity 不能直接赋值给 List<BasePhotoVideoTemplateEntity>报错
                List<BasePhotoVideoTemplateEntity> pList = new ArrayList<>();
                // The model's list is copied by reference into a new list, so inserting ads below
                // leaves the model's list unchanged.
                pList.addAll(templates);

                // The anchor is taken before any ad is inserted, so it is always a template's id.
                // An empty page leaves the anchor unchanged. A refresh also moves it, so the next
                // loadNextPage continues after the refreshed first page. If the chain then fails
                // (the 15 s timeout while ads load), the callers put the previous anchor back.
                if (pList.size() > 0) {
                    // Reads the last element before any insertion. The null and instanceof checks
                    // leave pageAnchor as it was if that element is null or of another type.
                    BasePhotoVideoTemplateEntity templateEntity = pList.get(pList.size() - 1);
                    if (templateEntity != null && templateEntity instanceof PhotoToVideoTemplateEntity)
                        pageAnchor = ((PhotoToVideoTemplateEntity) templateEntity).getTemplateId();
                }
                Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] 锚点更新成功 , mPageAnchor=%s", pageAnchor);

                //根据模板数据大小，广告位置不同.
                if (pList.size() >= 3 && pList.size() <= 7) {
                    // A failed ad request becomes an empty list, so the templates still reach the
                    // view without ads. The timeout comes before onErrorReturn, so a slow ad
                    // request also becomes an empty list.
                    return mModel.requestAdTemplates(context, 1).timeout(10, TimeUnit.SECONDS).onErrorReturn(new Function<Throwable, List<PhotoToVideoTemplateAdEntity>>() {
                        @Override
                        public List<PhotoToVideoTemplateAdEntity> apply(Throwable e) throws Exception {
                            Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] [onErrorReturn] 3-7 , error：%s", e.toString());
                            return new ArrayList<>();
                        }
                    }).flatMap(new Function<List<PhotoToVideoTemplateAdEntity>,
                            ObservableSource<List<BasePhotoVideoTemplateEntity>>>() {
                        @Override
                        public ObservableSource<List<BasePhotoVideoTemplateEntity>> apply(final List<PhotoToVideoTemplateAdEntity> photoToVideoTemplateAdEntities) throws Exception {
                            // Wraps the already-built list in a one-item Observable. The insertion
                            // runs when flatMap subscribes, still inside this page's chain, and
                            // then pList is emitted and the stream completes.
                            return Observable.create(new ObservableOnSubscribe<List<BasePhotoVideoTemplateEntity>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<BasePhotoVideoTemplateEntity>> emitter) throws Exception {
                                    // Only the first ad is used. An empty list, which is what a
                                    // failed or slow ad request becomes, skips insertion.
                                    if (photoToVideoTemplateAdEntities != null && photoToVideoTemplateAdEntities.size() > 0) {
                                        PhotoToVideoTemplateAdEntity photoToVideoTemplateAdEntity = photoToVideoTemplateAdEntities.get(0);
                                        // nextInt(2) gives 0 or 1, so pos is 2 or 3. With at least
                                        // 3 templates, index 3 is never past the end, so add stays
                                        // in range. Example: with 3 templates and pos 3, the ad is
                                        // appended after the last template.
                                        int pos = random.nextInt(2) + 2;
                                        // An ad whose getAdHelper() returns null is dropped, and
                                        // the page goes out with templates only.
                                        if (photoToVideoTemplateAdEntity.getAdHelper() != null)
                                            pList.add(pos, photoToVideoTemplateAdEntity);
                                    }
                                    Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] [onErrorReturn] 3-7 , result size：%s", pList.size());
                                    // Emits the same pList object the anchor was read from, now
                                    // possibly one item longer.
                                    emitter.onNext(pList);
                                    emitter.onComplete();
                                }
                            });
                        }
                    });
                } else if (pList.size() > 7) {
                    // Asks for two ads. As in the 3-7 branch, timeout followed by onErrorReturn
                    // turns any ad failure into an empty list, so the templates still arrive with
                    // as many ads as were returned.
                    return mModel.requestAdTemplates(context, 2).timeout(10, TimeUnit.SECONDS).onErrorReturn(new Function<Throwable, List<PhotoToVideoTemplateAdEntity>>() {
                        @Override
                        public List<PhotoToVideoTemplateAdEntity> apply(Throwable e) throws Exception {
                            Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] [onErrorReturn] >7 , error：%s", e.toString());
                            return new ArrayList<>();
                        }
                    }).flatMap(new Function<List<PhotoToVideoTemplateAdEntity>,
                            ObservableSource<List<BasePhotoVideoTemplateEntity>>>() {
                        @Override
                        public ObservableSource<List<BasePhotoVideoTemplateEntity>> apply(final List<PhotoToVideoTemplateAdEntity> photoToVideoTemplateAdEntities) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<List<BasePhotoVideoTemplateEntity>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<BasePhotoVideoTemplateEntity>> emitter) throws Exception {
                                    Logger.log("[PhotoToVideoListPresenter] [getSerialObservable] [flatMap] >7 start");

                                    // A short ad list is only logged; the two checks below insert
                                    // whichever ads are present.
                                    if (photoToVideoTemplateAdEntities != null && photoToVideoTemplateAdEntities.size() < 2) {
                                        Logger.log("[PhotoToVideoListPresenter] [getSerialObservable] [flatMap] data size > 7,ad size < 2");
                                    }
                                    int adPosition; //广告位ad条目的具体位置.
                                    if (photoToVideoTemplateAdEntities != null && photoToVideoTemplateAdEntities.size() > 0) {
                                        PhotoToVideoTemplateAdEntity photoToVideoTemplateAdEntity = photoToVideoTemplateAdEntities.get(0);
                                        // The first ad goes to index 2 or 3, as in the smaller
                                        // branch. pList has at least 8 items here, so both indexes
                                        // are in range.
                                        adPosition = random.nextInt(2) + 2;
                                        if (photoToVideoTemplateAdEntity.getAdHelper() != null)
                                            pList.add(adPosition, photoToVideoTemplateAdEntity);
                                        Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] first position:%s", adPosition);
                                    }
                                    if (photoToVideoTemplateAdEntities != null && photoToVideoTemplateAdEntities.size() > 1) {
                                        PhotoToVideoTemplateAdEntity photoToVideoTemplateAdEntity = photoToVideoTemplateAdEntities.get(1);
                                        // nextInt(6) gives 0 to 5, so adPosition is 6 to 11,
                                        // counted after the first ad was inserted. The clamp turns
                                        // an out-of-range pick into an append. Example: 8
                                        // templates plus one ad give size 9, so a pick of 11
                                        // becomes 9 and the ad goes last. If the first ad was
                                        // dropped, the size is 8 and the cap is 8.
                                        adPosition = random.nextInt(6) + 6;
                                        if (adPosition > pList.size())
                                            adPosition = pList.size();
                                        // The same null-helper rule applies as for the first ad.
                                        // The clamp above has already run, so the logged position
                                        // is the one that would have been used.
                                        if (photoToVideoTemplateAdEntity.getAdHelper() != null)
                                            pList.add(adPosition, photoToVideoTemplateAdEntity);
                                        Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] second position:%s", adPosition);
                                    }
                                    Logger.i("[PhotoToVideoListPresenter] [getSerialObservable] [flatMap] >7 , result size：%s", pList.size());
                                    emitter.onNext(pList);
                                    emitter.onComplete();
                                }
                            });
                        }
                    });
                } else {
                    // Fewer than 3 templates, an empty page included, skips the ad request and
                    // emits the copied list unchanged.
                    return Observable.create(new ObservableOnSubscribe<List<BasePhotoVideoTemplateEntity>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<BasePhotoVideoTemplateEntity>> emitter) throws Exception {
                            Logger.log("[PhotoToVideoListPresenter] [getSerialObservable] 默认返回 ");
                            emitter.onNext(pList);
                            emitter.onComplete();
                        }
                    });
                }

            }
        });
    }

    /**
     * 请求翻页数据.
     */
    public void loadNextPage(Context context, int categoryId, String keyword) {
        // Uses the current pageAnchor, which getSerialObservable advances when the page arrives.
        // A failed chain puts the previous anchor back, so the page is asked for again. The
        // request runs on the io scheduler, results are delivered on the main thread, and the
        // subscription ends with the view's lifecycle.
        final String previousAnchor = pageAnchor;
        // The 15-second timeout wraps the whole chain, template and ad requests together.
        // doOnError comes after it, so this timeout also puts the anchor back. requestTemplates is
        // called right here, with the anchor as it stands at call time.
        getSerialObservable(context, mModel.requestTemplates(categoryId, pageAnchor, PAGE_SIZE, keyword)).timeout(15, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Runs on any error before the observer's onError, so the next call asks
                        // from the same anchor again. Example: the anchor is "0", the page ends at
                        // id X and the anchor becomes X; if the ads then time out, it goes back to
                        // "0".
                        pageAnchor = previousAnchor;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.templatesObserver());
    }

    /**
     * 从第一页重新请求数据（刷新）.
     */
    public void refreshTemplates(Context context, int categoryId, String keyword) {
        // Passes "0" instead of resetting the field. pageAnchor is then overwritten from this
        // page's last template, and put back if the chain fails.
        final String previousAnchor = pageAnchor;
        // Differs from loadNextPage only in the fixed "0" anchor and in delivering to the view's
        // refresh observer.
        getSerialObservable(context, mModel.requestTemplates(categoryId, "0", PAGE_SIZE, keyword)).timeout(15, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // previousAnchor is the anchor from before the refresh, so a failed
                        // refresh leaves paging where it was rather than at the start.
                        pageAnchor = previousAnchor;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.refresh());
    }

    /**
     * 重新加载
     */
    public void reload(Context context, String keyword) {
        // Same as refreshTemplates, with categoryId fixed at -1.
        refreshTemplates(context, -1, keyword);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then drops the four injected references.
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * 加载模板列表，first 为 true 时从头加载，否则从 lastSubscribeId 之后继续加载
     */
    public void loadTemplates(boolean first) {
        // This path has no timeout and no ad insertion, and it never touches pageAnchor.
        mModel.requestSearchTemplates(first ? "0" : lastSubscribeId, PAGE_SIZE)
                .map(new Function<List<PhotoToVideoTemplateEntity>, List<BasePhotoVideoTemplateEntity>>() {
                    @Override
                    public List<BasePhotoVideoTemplateEntity> apply(@NonNull List<PhotoToVideoTemplateEntity> templates) throws Exception {
                        List<BasePhotoVideoTemplateEntity> pList = new ArrayList<>();
                        pList.addAll(templates);
                        return pList;
                    }
                })
                .doOnNext(new Consumer<List<BasePhotoVideoTemplateEntity>>() {
                    @Override
                    public void accept(List<BasePhotoVideoTemplateEntity> templates) throws Exception {
                        // Runs before observeOn, so lastSubscribeId is updated before the view
                        // receives the page. An empty page keeps the old cursor.
                        if (templates.size() > 0) {
                            BasePhotoVideoTemplateEntity entity = templates.get(templates.size() - 1);
                            if (entity instanceof PhotoToVideoTemplateEntity) {
                                // Appending "" turns the id into the string form that the next
                                // request takes.
                                lastSubscribeId = ((PhotoToVideoTemplateEntity) entity).getSubscribeId() + "";
                            }

                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(first ? mRootView.refresh() : mRootView.templatesObserver());
    }
}
