/*
 * Backs the template detail screen: fetches one template by id, pages templates for a category,
 * and loads ad entries for slot RESERVED_AD_SLOT_B0. getAdTemplates builds a TemplateEmitterSource
 * around this model. That source reaches the package-visible collectAdTemplates through
 * emitTemplates, which AdResultCallback calls. collectAdTemplates issues count ad requests and
 * blocks on a latch until count callbacks have arrived. getTemplates returns the raw BaseJson
 * wrapper, leaving the success check to the caller.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.arch.common.ad.AdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.FaceTemplateDetailContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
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
public class ChangeFaceTemplateDetailModel extends BaseModel implements FaceTemplateDetailContract.FaceTemplateDetailContractModel {
    @Inject
    Gson gson;

    @Inject
    public ChangeFaceTemplateDetailModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Inject
    Application application;

    /**
     * Requests one ad for slot RESERVED_AD_SLOT_B0, with the config fetched first. Unlike the list
     * model's version, a closed config is not reported as a failure here. The callback hears only
     * of a config request failure, an ad load error, or a loaded ad.
     */
    private void loadAdTemplate(final Context context, final RequestCallback<ChangeFaceTemplateAdEntity> callback) {
        final ChangeFaceTemplateAdEntity adEntity = new ChangeFaceTemplateAdEntity();
        new AdHelper.Builder(context)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.RESERVED_AD_SLOT_B0)
                .setListener(new AdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> adCodes) {
                        // Only the first config entry is kept; without index 0 the entity has no
                        // config.
                        if (CollectionsKt.isIndexInRange(adCodes, 0)) {
                            adEntity.setAdConfigDbEntity(adCodes.get(0));
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(code, throwable);
                        }
                    }
                })
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1500)
                .setAdLoadListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adHelper, AbstractAdAdapter adAdapter) {
                        adEntity.setAdHelper(adHelper);
                        if (callback != null) {
                            callback.onSuccess(adEntity);
                        }
                    }

                    @Override
                    public void onError(int code, String desc, String placementId) {
                        if (callback != null) {
                            callback.onFailure(code, new Throwable(placementId + " " + desc));
                        }
                    }
                })
                .build().requestAd();
    }

    /**
     * Package-private so TemplateEmitterSource can call it. Returns an empty list without
     * requesting for count 0 or below. Otherwise it blocks the calling thread until count
     * callbacks arrive and returns the loaded entries in arrival order, so count 2 with one
     * failure returns one entry.
     */
    final List<ChangeFaceTemplateAdEntity> collectAdTemplates(final Context context, final int count) {
        if (count <= 0) {
            return new ArrayList<>();
        }
        final List<ChangeFaceTemplateAdEntity> adTemplates = new ArrayList<>();

        // blocks until every requested ad has either loaded or failed
        CountDownLatch countDownLatch = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            loadAdTemplate(context, new RequestCallback<ChangeFaceTemplateAdEntity>() {
                @Override
                public void onSuccess(ChangeFaceTemplateAdEntity data) {
                    adTemplates.add(data);
                    countDownLatch.countDown();
                }

                @Override
                public void onFailure(final int code, Throwable e) {
                    countDownLatch.countDown();
                }
            });
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return adTemplates;
    }

    @Override
    public Observable<ChangeFaceTemplateEntity> getTemplateDetail(String templateId) {
        // The template id travels as the single request parameter "id".
        Map<String, Object> params = new HashMap<>();
        params.put("id", templateId);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getFusionDetail(params)
                .map(new Function<BaseJson<ChangeFaceTemplateEntity>, ChangeFaceTemplateEntity>() {
                    @Override
                    public ChangeFaceTemplateEntity apply(BaseJson<ChangeFaceTemplateEntity> baseJson) throws Exception {
                        // RxJava 2 does not accept null from map. An unsuccessful response or null
                        // data therefore reaches the subscriber as a NullPointerException through
                        // onError, not as an item.
                        if (!baseJson.isSuccess() || baseJson.getData() == null) {
                            return null;
                        } else {
                            return baseJson.getData();
                        }
                    }
                });
    }

    @Override
    public Observable<List<ChangeFaceTemplateAdEntity>> getAdTemplates(Context context, int count) {
        // Each call gets a fresh source holding this model, the context and count, and that
        // source's subscribe decides what is emitted.
        return Observable.create(new TemplateEmitterSource(this, context, count));
    }

    @Override
    public Observable<BaseJson<List<ChangeFaceTemplateEntity>>> getTemplates(int faceCount, String nextPageToken, int categoryId, boolean fastApp, String batchNos) {
        String cateId = null;
        if (categoryId > 0) {
            cateId = categoryId + "";
        }
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listFusionTemplates(faceCount, nextPageToken, cateId, fastApp, batchNos);
    }
}
