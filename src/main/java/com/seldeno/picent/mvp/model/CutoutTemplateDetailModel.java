/*
 * Provides an activity's cutout template detail data: favorite state, a single template by id,
 * paged template lists, and ads. Network calls go straight to the Retrofit service, with
 * loadTemplate reducing the response list to its first element. loadAdTemplates first asks
 * AlbumUtils about VIP status; a VIP gets an empty ad list, otherwise AdHelper loads ads from the
 * given configs. The type of the loaded platform decides how its ads are unwrapped, and each ad
 * becomes a CutoutTemplateAdEntity carrying the ad, its platform and that platform's config.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjDrawPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AdEventUtils;
import com.seldeno.picent.app.utils.AdHelper;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CutoutTemplateDetailModel extends BaseModel implements CutoutTemplateDetailContract.CutoutTemplateDetailModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CutoutTemplateDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseJson<Boolean>> checkTemplateStatus(String dataId) {
        // The request sends a dataType of "0" and the template id as dataId, with the app id
        // passed alongside.
        HashMap<String, Object> params = new HashMap<>();
        params.put("dataType", "0");
        params.put("dataId", dataId);

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .checkFavoriteState(params, AlbumUtils.getAppId());
    }

    @Override
    public Observable<CutoutTemplateEntity> loadTemplate(String templateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", templateId);

        // The lookup by id goes through getBackgroundConfigs and returns a list, of which only the
        // first item is used.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getBackgroundConfigs(params)
                .map(new Function<BaseJson<List<CutoutTemplateEntity>>, CutoutTemplateEntity>() {
                    @Override
                    public CutoutTemplateEntity apply(BaseJson<List<CutoutTemplateEntity>> response) throws Exception {
                        if (!response.isSuccess()) {
                            throw new Exception("template request failed");
                        }
                        List<CutoutTemplateEntity> templateEntityList = response.getData();

                        // If the list has no item at index 0 the stream fails with an error
                        // instead of emitting nothing.
                        if (!CollectionsKt.isIndexInRange(templateEntityList, 0))
                            throw new Exception("no template returned");

                        return templateEntityList.get(0);
                    }
                });
    }

    @Override
    public Observable<List<CutoutTemplateAdEntity>> loadAdTemplates(final Context context, final List<AdConfigDbEntity> configs) {
        return Observable.create(new ObservableOnSubscribe<List<CutoutTemplateAdEntity>>() {
            // Loads ads for the detail slot and reports through the emitter; with the ad switch
            // off or a null config list it emits an empty list instead of failing.
            private void requestAds(ObservableEmitter<List<CutoutTemplateAdEntity>> emitter) {
                if (AdUtil.isAdSwitchOn() && configs != null) {
                    boolean useAdSdk = false;
                    // Whether the ad SDK path is taken is read from the first config only, via
                    // useAdLibrary(2); an empty list or a null first entry leaves it false.
                    if (!configs.isEmpty() && configs.get(0) != null) {
                        useAdSdk = configs.get(0).useAdLibrary(2);
                    }

                    // Both timeouts are 7000 ms with delays of 0 and 1000 ms, ads are requested at
                    // 1080 by 1920, and the first detail ad code is used as the slot.
                    new AdHelper(context, AdPlacementIds.CUTOUT_DETAIL_AD_CODES[0], configs, useAdSdk,
                            new int[]{7000, 7000},
                            new int[]{0, 1000})
                            .withTargetSize(1080, 1920)
                            .loadAd(new AdHelper.AdLoadListener() {
                                @Override
                                public void onAdLoaded(AdHelper adHelper, BaseAdPlatform platform) {
                                    // Each branch below wraps every ad of the platform's list in
                                    // its own entity. Example: a draw platform returning three ads
                                    // yields a list of three entities that share one platform and
                                    // one config.
                                    List<CutoutTemplateAdEntity> cutoutTemplateAdEntities = new ArrayList<>();
                                    if (platform instanceof CsjDrawPlatform) {
                                        List<TTDrawFeedAd> drawFeedAdList = ((CsjDrawPlatform) platform).getAds();
                                        if (!drawFeedAdList.isEmpty()) {
                                            for (TTDrawFeedAd ad : drawFeedAdList) {
                                                CutoutTemplateAdEntity cutoutTemplateAdEntity = new CutoutTemplateAdEntity();
                                                cutoutTemplateAdEntity.setAdPlatform(platform);
                                                cutoutTemplateAdEntity.setAdData(ad);
                                                cutoutTemplateAdEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                                cutoutTemplateAdEntities.add(cutoutTemplateAdEntity);
                                            }
                                        } else {
                                            // Each platform branch logs and fails on an empty ad
                                            // list and returns before anything is emitted, naming
                                            // the platform in the error message so the failing
                                            // source can be told apart.
                                            DebugLog.logInfo("[TemplateDetailActivity:88]:[onShow]---> 广告错误", "没有广告");
                                            emitter.onError(new Throwable("没有广告 穿山甲draw"));
                                            return;
                                        }
                                    } else if (platform instanceof CsjNativePlatform) {
                                        List<TTFeedAd> csjFeedAdList = ((CsjNativePlatform) platform).getAds();

                                        if (!csjFeedAdList.isEmpty()) {
                                            for (TTFeedAd ad : csjFeedAdList) {
                                                CutoutTemplateAdEntity cutoutTemplateAdEntity = new CutoutTemplateAdEntity();
                                                cutoutTemplateAdEntity.setAdPlatform(platform);
                                                cutoutTemplateAdEntity.setAdData(ad);
                                                cutoutTemplateAdEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                                cutoutTemplateAdEntities.add(cutoutTemplateAdEntity);
                                            }
                                        } else {
                                            DebugLog.logInfo("[TemplateDetailModel:104]:[onShow]---> 广告错误", "没有广告");
                                            emitter.onError(new Throwable("没有广告 穿山甲原生"));
                                            return;
                                        }
                                    } else if (platform instanceof GdtNativePlatform) {
                                        List<NativeUnifiedADData> gdtAdList = ((GdtNativePlatform) platform).getAds();

                                        if (!gdtAdList.isEmpty()) {
                                            for (NativeUnifiedADData ad : gdtAdList) {
                                                CutoutTemplateAdEntity cutoutTemplateAdEntity = new CutoutTemplateAdEntity();
                                                cutoutTemplateAdEntity.setAdPlatform(platform);
                                                cutoutTemplateAdEntity.setAdData(ad);
                                                cutoutTemplateAdEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                                cutoutTemplateAdEntities.add(cutoutTemplateAdEntity);
                                            }
                                        } else {
                                            DebugLog.logWarning("[TemplateDetailModel:120]:[onShow]---> 广告错误", "没有广告");
                                            emitter.onError(new Throwable("没有广告 广点通原生"));
                                            return;
                                        }
                                    } else if (platform instanceof KsNativePlatform) {
                                        List<KsNativeAd> ksNativeAdList = ((KsNativePlatform) platform).getAds();

                                        if (!ksNativeAdList.isEmpty()) {
                                            for (KsNativeAd ad : ksNativeAdList) {
                                                CutoutTemplateAdEntity cutoutTemplateAdEntity = new CutoutTemplateAdEntity();
                                                cutoutTemplateAdEntity.setAdData(ad);
                                                cutoutTemplateAdEntity.setAdPlatform(platform);
                                                cutoutTemplateAdEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                                cutoutTemplateAdEntities.add(cutoutTemplateAdEntity);
                                            }
                                        } else {
                                            DebugLog.logWarning("[TemplateDetailModel:120]:[onShow]---> 广告错误", "没有广告");
                                            emitter.onError(new Throwable("没有广告 快手原生"));
                                            return;
                                        }
                                    } else {
                                        // An unrecognized platform fails the stream; an RxJava
                                        // emitter counts as disposed after onError, so the check
                                        // below then skips onNext.
                                        emitter.onError(new Throwable("不支持的平台 " + platform));
                                    }

                                    // The disposed check keeps results from being pushed after the
                                    // subscriber has gone away.
                                    if (emitter != null && !emitter.isDisposed()) {
                                        emitter.onNext(cutoutTemplateAdEntities);
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onAdError(int code, String platform, String msg) {
                                    // The error text combines message, code and platform name.
                                    DebugLog.logWarning("[TemplateDetailModel:104]:[onError]---> 广告错误", code, platform, msg);
                                    if (emitter != null && !emitter.isDisposed()) {
                                        emitter.onError(new Throwable(msg + " " + code + " " + platform));
                                    }
                                }

                                @Override
                                public void onAdClosed(boolean isSkip, boolean click) {
                                    // Close events go to AdEventUtils with the skip and click
                                    // flags and do not touch the emitter.
                                    AdEventUtils.handleAdEvent(this, isSkip, click);
                                }
                            });
                } else {
                    // A switched-off ad switch or a null config list is not an error: an empty
                    // list is emitted and a debug toast notes the missing config.
                    emitter.onNext(new ArrayList<>());
                    emitter.onComplete();
                    ToastUtil.showDebugToast(context, "没获取到广告配置");
                }
            }

            @Override
            public void subscribe(final ObservableEmitter<List<CutoutTemplateAdEntity>> emitter) throws Exception {
                // VIP status is checked before any ad work; a failed check is treated like non-VIP
                // and still requests ads.
                AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean openVip) {
                        if (openVip) {
                            emitter.onNext(new ArrayList<>());
                            emitter.onComplete();
                        } else {
                            requestAds(emitter);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable t) {
                        requestAds(emitter);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops injected references after the base teardown.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<List<CutoutTemplateEntity>>> loadTemplateList(
            int page, String tag, String categoryId, boolean useCache, String className) {
        // useCache goes in the fourth argument and the fifth is fixed at false, the reverse of
        // CutoutListModel.loadCutoutTemplates, which fixes the fourth and passes waterFall in the
        // fifth.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listCutoutTemplates(page, tag, categoryId, useCache, false, AlbumUtils.getAppId(), className);
    }
}
