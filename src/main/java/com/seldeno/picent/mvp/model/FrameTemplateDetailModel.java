/*
 * Backs the frame template detail screen with paged template lists, a single template lookup by
 * id, and a blocking batch ad loader. getAdTemplates hands the work to AdLoader, whose callbacks
 * end in loadAds. loadAds fires one request per needed ad, waits on a latch, and keeps extras in
 * adEntries for the next call. Failed ad requests are stored as empty entities, so a batch returns
 * adCount entries when every request reports before the wait ends.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.FrameTemplateDetailContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

@ActivityScope
public class FrameTemplateDetailModel extends BaseModel implements FrameTemplateDetailContract.FrameTemplateDetailContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;
    private final int pageSize = 1;
    /**
     * Ad entities waiting to be handed out; the surplus from one loadAds call is returned first by
     * the next.
     */
    private final List<FrameTemplateListAdEntity> adEntries = new ArrayList<>();

    @Inject
    public FrameTemplateDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }

    @Override
    public Observable<BaseJson<List<FrameTemplateEntity>>> getFrameTemplatePage(int page, String categoryTag, int categoryId, boolean waterMarkFree, String sortRule) {
        // Non-positive ids are sent as null, so 0 means no category filter. The raw BaseJson is
        // returned for the caller to check.
        String categoryIdStr = categoryId > 0 ? (categoryId + "") : null;
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listPhotoFrames(page, categoryTag, categoryIdStr, waterMarkFree, false, sortRule);
    }

    @Override
    public Observable<FrameTemplateEntity> getTemplateDetail(String templateId) {
        Map<String, Object> params = new HashMap<>();
        // The template id is the only query parameter.
        params.put("id", templateId);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getPhotoFrameConfigs(params)
                .map((Function<BaseJson<List<FrameTemplateEntity>>, FrameTemplateEntity>) baseJson -> {
                    if (baseJson.isSuccess()) {
                        List<FrameTemplateEntity> templateEntities = baseJson.getData();
                        if (CollectionsKt.isIndexInRange(templateEntities, 0)) {
                            // Only the first entity of a successful response is used.
                            return templateEntities.get(0);
                        }
                    }
                    // A failed response, or one with no entities, maps to null.
                    return null;
                });
    }

    @Override
    public Observable<List<FrameTemplateListAdEntity>> getAdTemplates(Context context) {
        // Each subscription creates a new AdLoader, so the switch, VIP and config checks run again
        // every time.
        return Observable.create(new AdLoader(this, context));
    }

    private void loadAd(Context context, List<AdConfigDbEntity> adConfigList, RequestCallback<FrameTemplateListAdEntity> callback) {
        // Each call sends one request for the first detail ad code, with its own copy of the
        // config list.
        AdSlot2.AdBuilder builder = new XcAdHelper.Builder(context)
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1500)
                .setAdCode(AdPlacementIds.FRAME_DETAIL_AD_CODES[0])
                .setAdConfigs(new ArrayList<>(adConfigList))
                .setAdListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adHelper2, AbstractAdAdapter adapter) {
                        FrameTemplateListAdEntity entity = new FrameTemplateListAdEntity();
                        entity.setAdHelper(adHelper2);
                        if (CollectionsKt.isIndexInRange(adConfigList, 0)) {
                            // The first config from the list passed in, when present, is attached
                            // to the entity.
                            entity.setAdConfigDbEntity(adConfigList.get(0));
                        }

                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String placementId, String msg) {
                        if (callback != null) {
                            // The message and placement id are joined into the error text.
                            callback.onFailure(errorCode, new Throwable(msg + " " + placementId));
                        }
                    }
                });
        builder.build().requestAd();
    }

    final List<FrameTemplateListAdEntity> loadAds(Context context, List<AdConfigDbEntity> adConfigList) {
        // The batch size comes from the first config's ad count, and an empty config list gives 0.
        // AdConfigCallback returns before this point when the first entry is null.
        final int adCount = CollectionsKt.isIndexInRange(adConfigList, 0) ? adConfigList.get(0).getAdCount() : 0;
        if (adCount <= 0) {
            return new ArrayList<>();
        }

        // 请求数 = N + 1 - 已缓存数量
        final int targetCount = adCount + 1 - adEntries.size();
        // One spare is requested. With adCount 2 and 1 cached entry, 2 + 1 - 1 = 2 requests are
        // sent, leaving 3 entries after the wait.
        final CountDownLatch latch = new CountDownLatch(targetCount);
        for (int i = 0; i < targetCount; i++) {
            loadAd(context, adConfigList, new RequestCallback<FrameTemplateListAdEntity>() {
                @Override
                public void onSuccess(FrameTemplateListAdEntity entity) {
                    adEntries.add(entity);
                    latch.countDown();
                }

                @Override
                public void onFailure(int code, Throwable error) {
                    // 失败也加入一个空的广告实体
                    adEntries.add(new FrameTemplateListAdEntity());
                    // Both outcomes count down, so the await ends once each request has reported.
                    latch.countDown();
                }
            });
        }

        try {
            // Blocks the thread running AdConfigCallback.onSuccess until all requests report.
            latch.await();
        } catch (InterruptedException e) {
            // After an interruption the cache is read as it stands and may be short.
            e.printStackTrace();
        }

        final List<FrameTemplateListAdEntity> arr = new ArrayList<>();
        // Copies the first adCount entries. Because failures add empty entities, these may include
        // placeholders from failed requests.
        for (int i = 0; i < adCount; i++) {
            if (CollectionsKt.isIndexInRange(adEntries, i)) {
                arr.add(adEntries.get(i));
            }
        }

        // Returned entries leave the cache. In the example above, 2 are returned and 1 stays.
        adEntries.removeAll(arr);
        return arr;
    }
}
