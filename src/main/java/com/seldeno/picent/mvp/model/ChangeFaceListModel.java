/*
 * Loads face-change templates page by page, plus a batch of ad entries to place among them.
 * getAdTemplates does its work when subscribed: if AdUtil.isAdSwitchOn() is false or
 * AlbumUtils.isVipOrSwitch() is true it signals an error, otherwise it calls collectAdTemplates
 * and emits the result once. collectAdTemplates starts count ad requests through loadAdTemplate
 * and blocks on a CountDownLatch until count callbacks have arrived. loadAdTemplate fills one
 * ChangeFaceTemplateAdEntity with the slot's config and the loaded AdSlot2 before passing it on.
 * getTemplates maps the paged API response to a plain list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.arch.common.ad.AdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.EffectTemplateContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

@FragmentScope
public class ChangeFaceListModel extends BaseModel implements EffectTemplateContract.EffectTemplateContractModel {
    @Inject
    Gson gson;

    @Inject
    public ChangeFaceListModel(IRepositoryManager manager) {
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
     * Requests one ad for slot RESERVED_AD_SLOT_A0, asking for the slot config first. The callback
     * gets onSuccess with the filled entity when an ad loads. It gets onFailure when the config
     * request fails, when the config is closed, or when the ad fails to load.
     */
    private void loadAdTemplate(final Context context, final RequestCallback<ChangeFaceTemplateAdEntity> callback) {
        final ChangeFaceTemplateAdEntity adEntity = new ChangeFaceTemplateAdEntity();
        new AdHelper.Builder(context)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.RESERVED_AD_SLOT_A0)
                .setListener(new AdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> adCodes) {
                        AdConfigDbEntity adConfigDbEntity = null;
                        // Only the first config entry is used; a list without index 0 leaves the
                        // entity without config.
                        if (CollectionsKt.isIndexInRange(adCodes, 0)) {
                            adConfigDbEntity = adCodes.get(0);
                            adEntity.setAdConfigDbEntity(adConfigDbEntity);
                        }
                        // A config whose isAdOpen() is false is reported as a failure; when no
                        // config was found, nothing is reported from here.
                        if (adConfigDbEntity != null && !adConfigDbEntity.isAdOpen()) {
                            callback.onFailure(-1, new Throwable("广告关闭"));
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
                        // The loaded AdSlot2 goes onto the same entity that already carries the
                        // config, so the caller receives both in one object.
                        adEntity.setAdHelper(adHelper);
                        if (callback != null) {
                            callback.onSuccess(adEntity);
                        }
                    }

                    @Override
                    public void onError(int code, String desc, String placementId) {
                        if (callback != null) {
                            // The message joins placement id and description with a space, so
                            // placement id P and desc D give "P D".
                            callback.onFailure(code, new Throwable(placementId + " " + desc));
                        }
                    }
                })
                .build().requestAd();
    }

    /**
     * Blocks the calling thread until count ad callbacks have arrived, then returns the loaded
     * entries in arrival order. For count 0 or below it returns an empty list without requesting
     * anything. For count 3 with one failed load, three callbacks bring the latch to zero and the
     * list holds two entries.
     */
    private List<ChangeFaceTemplateAdEntity> collectAdTemplates(final Context context, final int count) {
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
            // await has no timeout, so this returns only after count countDown calls or an
            // interrupt.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return adTemplates;
    }

    @Override
    public Observable<List<ChangeFaceTemplateAdEntity>> getAdTemplates(final Context context, final int count) {
        return Observable.create(new ObservableOnSubscribe<List<ChangeFaceTemplateAdEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ChangeFaceTemplateAdEntity>> e) throws Exception {
                if (!AdUtil.isAdSwitchOn() || AlbumUtils.isVipOrSwitch()) {//广告总开关关闭,或者是vip,不请求广告
                    e.onError(new Throwable("广告总开关关闭,或者是vip,不请求广告"));
                } else {
                    List<ChangeFaceTemplateAdEntity> adEntities = collectAdTemplates(context, count);
                    e.onNext(adEntities);
                    e.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<List<ChangeFaceTemplateEntity>> getTemplates(int categoryId, String nextPageToken, int faceCount, String batchNos) {
        String cateId = null;
        if (categoryId > 0) {
            cateId = categoryId + "";
        }
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listFusionTemplates(faceCount, nextPageToken, cateId, false, batchNos)
                .map(new Function<BaseJson<List<ChangeFaceTemplateEntity>>, List<ChangeFaceTemplateEntity>>() {
                    @Override
                    public List<ChangeFaceTemplateEntity> apply(BaseJson<List<ChangeFaceTemplateEntity>> baseJson) throws Exception {
                        // An unsuccessful response becomes an exception, which reaches the
                        // subscriber through onError.
                        if (!baseJson.isSuccess()) {
                            throw new Exception("ChangeFaceListPresenter 加载失败");
                        }
                        List<ChangeFaceTemplateEntity> dataList = new ArrayList<>();
                        // Null data is treated as the end of the pages and yields an empty list
                        // rather than an error.
                        if (baseJson.getData() == null) {
                            Logger.debug("[ChangeFaceListPresenter] [loadMore] 没有更多数据了");
                            return dataList;
                        }
                        dataList.addAll(baseJson.getData());
                        return dataList;
                    }
                });
    }

}
