/*
 * Backs the frame template list. It loads template pages from the API, and it fills ad slots by
 * firing several ad requests at once and waiting for all of them. Ads loaded beyond what a call
 * needs stay in adEntries and are handed out first by the next call, so that list is state shared
 * across getAdTemplates calls. getTemplatesByCategory uses a separate endpoint and only replaces
 * null data.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@FragmentScope
public class FrameListModel extends BaseModel implements FrameTemplateListContract.FrameTemplateListContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;
    private final int pageSize = 1;
    /**
     * Cache of loaded ad entities. The loadAds callbacks append to it, then loadAds reads the
     * first adCount entries and removes what it returns, leaving any surplus for the next call.
     */
    private final List<FrameTemplateListAdEntity> adEntries = new ArrayList<>();

    @Inject
    public FrameListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the injected references are cleared; ads cached in adEntries are kept.
        gson = null;
        application = null;
    }

    /**
     * 根据分类id获取画框模板列表
     *
     * @param categoryId 分类id
     * @param categoryTag 图框标签
     * @param page 页码
     * @param sortRule 排序规则,可空
     */
    @Override
    public Observable<List<FrameTemplateEntity>> getFrameTemplates(int categoryId, String categoryTag, int page, String sortRule) {
        // A non-positive id means no category filter and is sent as null. For example, 0 gives
        // null and 5 gives "5".
        String categoryIdStr = categoryId > 0 ? categoryId + "" : null;
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listPhotoFrames(page, categoryTag, categoryIdStr, false, false, sortRule)
                .map((Function<BaseJson<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>) listBaseJson -> {
                    if (!listBaseJson.isSuccess()) {
                        // A response flagged as failed ends the stream with an error.
                        throw new Exception("PhotoToVideoListPresenter 加载失败");
                    }

                    List<FrameTemplateEntity> frameTemplateEntities = new ArrayList<>();
                    if (listBaseJson.getData() == null) {
                        // Null data is treated as the end of the list and yields an empty page.
                        Logger.log("[PhotoToVideoListPresenter] [loadMore] 没有更多数据了");
                        return frameTemplateEntities;
                    }

                    // The response data is copied into a new list before it is returned.
                    frameTemplateEntities.addAll(listBaseJson.getData());
                    return frameTemplateEntities;
                });
    }

    @Override
    public Observable<List<FrameTemplateListAdEntity>> getAdTemplates(Context context, int adCount) {
        return Observable.create(new ObservableOnSubscribe<List<FrameTemplateListAdEntity>>() {

            @Override
            public void subscribe(@NotNull ObservableEmitter<List<FrameTemplateListAdEntity>> emitter) throws Exception {
                // loadAds blocks until all ad requests report, so the whole wait happens on the
                // thread that subscribes.
                emitter.onNext(loadAds(context, adCount));
                emitter.onComplete();
            }
        });
    }

    private List<FrameTemplateListAdEntity> loadAds(Context context, int adCount) {
        // Zero or negative counts return at once, without touching the cache or requesting ads.
        if (adCount <= 0) {
            return new ArrayList<>();
        }

        // 请求数 = N + 1 - 已缓存数量
        final int targetCount = adCount + 1 - adEntries.size();
        // One request more than needed keeps a spare ad for the next call. With adCount 3 and 1
        // cached ad, targetCount is 3 + 1 - 1 = 3 requests.
        final CountDownLatch latch = new CountDownLatch(targetCount);
        for (int i = 0; i < targetCount; i++) {
            loadAd(context, new RequestCallback<FrameTemplateListAdEntity>() {
                @Override
                public void onSuccess(FrameTemplateListAdEntity entity) {
                    // Only successful loads enter the cache, so after failures it may hold fewer
                    // than adCount entries.
                    adEntries.add(entity);
                    latch.countDown();
                }

                @Override
                public void onFailure(int code, Throwable error) {
                    // Failures still count down, so a failed request does not hold up the await
                    // below.
                    latch.countDown();
                }
            });
        }

        try {
            // Waits until every request has reported success or failure.
            latch.await();
        } catch (InterruptedException e) {
            // On interruption the method carries on with whatever the cache holds at that moment.
            e.printStackTrace();
        }

        final List<FrameTemplateListAdEntity> arr = new ArrayList<>();
        // Takes at most adCount entries from the front of the cache. With 2 cached ads and adCount
        // 3, the result has 2.
        for (int i = 0; i < adCount; i++) {
            if (CollectionsKt.isIndexInRange(adEntries, i)) {
                arr.add(adEntries.get(i));
            }
        }

        // Removes the returned entries so they are not handed out twice, while any surplus stays
        // cached. For example, adCount 3 with an empty cache sends 4 requests; if all 4 succeed, 3
        // are returned and 1 is kept.
        adEntries.removeAll(arr);
        return arr;
    }

    private void loadAd(Context context, RequestCallback<FrameTemplateListAdEntity> callback) {
        // Builds one ad request for the list ad codes. Each callback call made from the listeners
        // below counts the latch in loadAds down once.
        AdSlot2.AdBuilder builder = new XcAdHelper.Builder(context)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.FRAME_LIST_AD_CODES)
                .setTimeout(3000)
                .setCacheEnabled(true)
                .setForceReload(false)
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> configList) {

                    }

                    @Override
                    public void onFailure(int errorCode, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(errorCode, throwable);
                        }
                    }
                })
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1500)
                .setAdListener(new AdSlot2.AdListener() {
                    @Override
                    public void onError(int errorCode, String placementId, String msg) {
                        if (callback != null) {
                            // The message and placement id are joined with a space to form the
                            // Throwable text.
                            callback.onFailure(errorCode, new Throwable(msg + " " + placementId));
                        }
                    }

                    @Override
                    public void onLoaded(AdSlot2 adHelper2, AbstractAdAdapter adapter) {
                        FrameTemplateListAdEntity entity = new FrameTemplateListAdEntity();
                        entity.setAdHelper(adHelper2);
                        // The adapter's secondary config is cast to AdConfigDbEntity and attached
                        // to the new entity.
                        entity.setAdConfigDbEntity((AdConfigDbEntity) adapter.getSecondaryConfig());

                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }
                });
        builder.build().requestAd();
    }

    /**
     * 根据分类id获取画框模板列表
     * @param categoryId 分类id
     * @param page       页码
     * @return 画框模板列表
     */
    @Override
    public Observable<List<FrameTemplateEntity>> getTemplatesByCategory(String categoryId, int page) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listFrameTemplates(page, categoryId)
                .map(new Function<BaseJson<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>() {
                    @Override
                    public List<FrameTemplateEntity> apply(@NonNull BaseJson<List<FrameTemplateEntity>> result) throws Exception {
                        List<FrameTemplateEntity> data = result.getData();
                        // Only null data is replaced by an empty list; the success flag is not
                        // checked here.
                        return data != null ? data : new ArrayList<>();
                    }
                });
    }
}
