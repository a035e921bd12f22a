/*
 * Supplies a fragment's cutout template list and the ads mixed into it. Template pages come from
 * the Retrofit service and are unwrapped from BaseJson. Ads are gathered by loadAdTemplates, which
 * blocks inside Observable.create until a batch of asynchronous ad requests has reported back.
 * Each ad request is a two-step chain: ad configs for the reserved slot are loaded, then
 * XcAdHelper is asked for one ad, and a batch runs several such chains at once. Ads that arrive
 * beyond the requested count stay in a pool held by the model and are handed out first on the next
 * call.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateListAdEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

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
public class CutoutListModel extends BaseModel implements CutoutTemplateListAdContract.CutoutTemplateListAdModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    //默认一个广告
    private final int defaultCount = 1;
    /**
     * Pool of loaded ads shared by every fetchAdBatch call and filled from the ad callbacks below;
     * together with defaultCount, which adds one ad beyond each request, it lets a surplus from
     * one batch be reused by the next.
     */
    private final List<CutoutTemplateListAdEntity> adEntities = new ArrayList<>();

    @Inject
    public CutoutListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Requests one ad in two steps: ad configs for the reserved slot are loaded first with a 3000
     * ms limit, and only on success is XcAdHelper built and asked for an ad, so a config failure
     * never reaches the ad request.
     */
    private void loadTemplateAds(final Context context, final RequestCallback<CutoutTemplateListAdEntity> callback) {
        AdUtil.loadAdConfigsWithFlags(context, AdPlacementIds.RESERVED_AD_SLOT_V, 3000, true, false, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> entities) {
                // Both timeouts of 3000 ms, delays of 0 and 1500 ms and the first reserved ad code
                // go to the helper, together with a new ArrayList of the configs, so the helper
                // works on its own list.
                new XcAdHelper.Builder(context)
                        .setTimeouts(3000, 3000)
                        .setDelayTimes(0, 1500)
                        .setAdCode(AdPlacementIds.RESERVED_AD_SLOT_V[0])
                        .setAdConfigs(new ArrayList<>(entities))
                        .setListener(new AdSlot2.AdListener() {

                            @Override
                            public void onLoaded(AdSlot2 adHelper, AbstractAdAdapter adapter) {
                                CutoutTemplateListAdEntity adEntity = new CutoutTemplateListAdEntity();
                                adEntity.setAdHelper(adHelper);
                                // The first config, when present, is stored next to the helper; an
                                // empty config list still yields an entity, just without a config.
                                if (CollectionsKt.isIndexInRange(entities, 0)) {
                                    adEntity.setAdConfigDbEntity(entities.get(0));
                                }

                                if (callback != null) {
                                    callback.onSuccess(adEntity);
                                }

                            }

                            @Override
                            public void onError(int code, String platform, String msg) {

                                if (callback != null) {
                                    // The platform name is appended to the message so the failure
                                    // passed upward still identifies the platform.
                                    String errMsg = msg + " " + platform;
                                    callback.onFailure(code, new Throwable(errMsg));
                                }
                            }
                        })
                        .build()
                        .requestAd();
            }

            @Override
            public void onFailure(int code, Throwable t) {
                // A config load failure is forwarded with its original code and no ad is
                // requested.
                if (callback != null) {
                    callback.onFailure(code, t);
                }
            }
        });
    }

    /**
     * Blocks the calling thread until a whole batch of ad requests has reported, then returns up
     * to totalCount ads from the front of the pool; the ad callbacks must therefore arrive on a
     * thread other than the caller's, or the wait below never ends.
     */
    private List<CutoutTemplateListAdEntity> fetchAdBatch(final Context context, int totalCount) {
        // Zero or negative counts return an empty list without touching the pool.
        if (totalCount <= 0) {
            return new ArrayList<>();
        }

        // One ad beyond the request is asked for, minus what the pool already holds. Example:
        // totalCount 4 with an empty pool gives 5 requests; if all succeed, 4 are returned and 1
        // stays pooled, so the next call for 4 issues 4 + 1 - 1 = 4 requests.
        int loadCount = totalCount + defaultCount - adEntities.size();
        // Each request counts the latch down once whether it succeeds or fails, so await returns
        // once as many callbacks as requests have arrived.
        final CountDownLatch countDownLatch = new CountDownLatch(loadCount);
        for (int i = 0; i < loadCount; i++) {
            loadTemplateAds(context, new RequestCallback<CutoutTemplateListAdEntity>() {
                @Override
                public void onSuccess(CutoutTemplateListAdEntity cutoutTemplateListAdEntity) {
                    adEntities.add(cutoutTemplateListAdEntity);
                    countDownLatch.countDown();
                }

                @Override
                public void onFailure(int code, Throwable ex) {
                    countDownLatch.countDown();
                }
            });
        }

        // 阻塞等待所有广告加载回调
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the method goes on with whatever ads are pooled at that
            // moment.
            e.printStackTrace();
        }

        List<CutoutTemplateListAdEntity> tmp = new ArrayList<>();
        // Failed requests leave the pool short, so fewer than totalCount ads may come back;
        // indices past the end of the pool are skipped.
        for (int i = 0; i < totalCount; i++) {
            if (CollectionsKt.isIndexInRange(adEntities, i)) {
                tmp.add(adEntities.get(i));
            }
        }

        // Returned ads leave the pool, so only the surplus carries over to the next batch.
        adEntities.removeAll(tmp);
        return tmp;
    }

    @Override
    public Observable<List<CutoutTemplateListAdEntity>> loadAdTemplates(final Context context, final int totalCount) {
        return Observable.create(new ObservableOnSubscribe<List<CutoutTemplateListAdEntity>>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<List<CutoutTemplateListAdEntity>> emitter) throws Exception {
                // fetchAdBatch blocks, so this holds whatever thread subscribes until the batch is
                // done, then emits one list and completes.
                List<CutoutTemplateListAdEntity> tmp = fetchAdBatch(context, totalCount);
                emitter.onNext(tmp);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<CutoutTemplateEntity>> loadCutoutTemplates(int categoryId, String tag, int page, boolean waterFall, String className) {
        String categoryIdStr = "" + categoryId;
        // A category id of zero or less is sent as null rather than as a number string.
        if (categoryId <= 0) {
            categoryIdStr = null;
        }

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listCutoutTemplates(page, tag, categoryIdStr, false, waterFall, AlbumUtils.getAppId(), className)
                .map(new Function<BaseJson<List<CutoutTemplateEntity>>, List<CutoutTemplateEntity>>() {
                    @Override
                    public List<CutoutTemplateEntity> apply(BaseJson<List<CutoutTemplateEntity>> response) throws Exception {
                        // A non-success response becomes an error on the stream; a success with
                        // null data yields an empty list rather than null.
                        if (!response.isSuccess()) {
                            throw new Exception("CutoutListModel 加载失败");
                        }

                        List<CutoutTemplateEntity> cutoutTemplateList = new ArrayList<>();
                        if (response.getData() == null) {
                            return cutoutTemplateList;
                        }
                        cutoutTemplateList.addAll(response.getData());
                        return cutoutTemplateList;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are released after BaseModel's own teardown.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<List<CutoutTemplateEntity>> searchCutoutTemplates(String tag, int page) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listCutoutSubscriptions(page, tag)
                .map(new Function<BaseJson<List<CutoutTemplateEntity>>, List<CutoutTemplateEntity>>() {
                    @Override
                    public List<CutoutTemplateEntity> apply(@NonNull BaseJson<List<CutoutTemplateEntity>> response) throws Exception {
                        // The data is passed on as it comes, without the isSuccess check that
                        // loadCutoutTemplates applies.
                        return response.getData();
                    }
                });
    }
}
