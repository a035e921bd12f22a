/*
 * Supplies the photo-to-video template screen with four independent streams: the config of one
 * template by id, a page of templates, a set of gallery photos to preview with, and ads from
 * several native and draw ad platforms. Template calls go straight to PicentApiService, and photos
 * are read from the camera album when subscribed. Ads are loaded through AdHelper, and its
 * listener decides what the stream emits. The ad stream emits an empty list without loading when
 * AlbumUtils.isVipOrSwitch() is true or no config list is given.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjDrawPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.album.DCIMAlbumImage;
import com.seldeno.picent.app.utils.AdEventUtils;
import com.seldeno.picent.app.utils.AdHelper;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.contract.PhotoToVideoContract2;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * 视频模板 model
 */
@ActivityScope
public class VideoTemplateDetailModel extends BaseModel implements PhotoToVideoContract2.PhotoToVideoModel2 {

    @Inject
    Gson gson;

    @Inject
    Application application;

    @Inject
    public VideoTemplateDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        // Same pattern as the constructor-set Application elsewhere: member injection may replace
        // this value after the constructor returns.
        this.application = AlbumApplication.getInstance();
    }


    /**
     * 获取指定模板的数据
     */
    @Override
    public Observable<PhotoToVideoTemplateEntity> loadVideoTemplate(String templateId) {
        // Only the id key is sent, and the server answers with a list of templates.
        Map<String, Object> params = new HashMap<>();
        params.put("id", templateId);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getTemplateConfigs(params).map(new Function<BaseJson<List<PhotoToVideoTemplateEntity>>, PhotoToVideoTemplateEntity>() {
            @Override
            public PhotoToVideoTemplateEntity apply(BaseJson<List<PhotoToVideoTemplateEntity>> listBaseJson) throws Exception {
                // A failed envelope maps to null, and so does an empty or null list. In RxJava 2 a
                // mapper that returns null fails the stream with a NullPointerException, so
                // subscribers see these cases through onError.
                if (!listBaseJson.isSuccess()) {
                    return null;
                }
                List<PhotoToVideoTemplateEntity> list = listBaseJson.getData();
                // isIndexInRange(list, 0) serves as the non-empty test. Only the first template is
                // used and the rest are ignored.
                if (CollectionsKt.isIndexInRange(list, 0)) {
                    return list.get(0);
                }
                return null;
            }
        });
    }

    /**
     * 加载相册中的照片
     */
    @Override
    public Observable<List<PhotoEntity>> loadPhotos(int limitPicSize) {
        // The album scan runs on subscription, on the subscribing thread unless a scheduler is
        // applied. It picks at most limitPicSize photos and emits exactly once.
        return Observable.create((ObservableEmitter<List<PhotoEntity>> emitter) -> {
            Logger.info("[ToolkitModel] [getSelfPhotoVideoData] 本地模板获取完毕");
            List<PhotoEntity> contentList = new ArrayList<>();
            DCIMAlbumImage dcimAlbum = new DCIMAlbumImage();
            dcimAlbum.loadPhotos(application);
            Logger.info("[ToolkitModel] [getSelfPhotoVideoData] 相机数据获取完毕");

            // Takes the first day, in the TreeMap's key order, that holds more than five photos.
            // For example, days with 3, 8 and 20 photos in that order give the 8-photo list.
            // contentList then points at the map's own list, not a copy.
            TreeMap<HeaderEntity, List<PhotoEntity>> dayMap = dcimAlbum.getDayMap();
            if (dayMap != null) {
                for (List<PhotoEntity> value : dayMap.values()) {
                    if (value.size() > 5) {
                        contentList = value;
                        Logger.info("[ToolkitModel] [getSelfPhotoVideoData] 日列表获取完毕");
                        break;
                    }
                }
            }

            if (contentList.size() <= 50
                    && contentList.size() >= 10) {
                // The list is sorted only when it holds 10 to 50 photos, so a list of 8 or 60
                // keeps album order. Because contentList is the map's own list, this also reorders
                // it inside dayMap.
                Collections.sort(contentList, new PhotoSizeComparator(this));
            }

            // Used when no day has more than five photos: photos are taken from the start of all
            // photos instead. loadCount is min(size - 1, limit), so the last photo is never taken.
            // With 10 photos and a limit of 20 it loads 9, and with one photo loadCount is 0 and
            // the list stays empty.
            if (contentList.isEmpty()) {
                List<PhotoEntity> photos = dcimAlbum.getPhotos();
                if (!photos.isEmpty()) {
                    int loadCount = Math.min(photos.size() - 1, limitPicSize);
                    if (loadCount > 0) {
                        // subList is a view backed by photos, not a separate list.
                        contentList = photos.subList(0, loadCount);
                    }
                }
            }
            Logger.info("[ToolkitModel] [getSelfPhotoVideoData] 日列表排序完毕");
            List<PhotoEntity> needCount = new ArrayList<>();
            // A list longer than the limit is cut to its first limitPicSize entries in a new list,
            // so 30 photos with a limit of 20 emits 20. Shorter lists, including an empty one, are
            // emitted as they are.
            if (contentList.size() > limitPicSize) {
                needCount.addAll(contentList.subList(0, limitPicSize));
                emitter.onNext(needCount);
            } else {
                emitter.onNext(contentList);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<PhotoToVideoTemplateAdEntity>> loadAdTemplates(Context context, List<AdConfigDbEntity> configs) {
        return Observable.create(new ObservableOnSubscribe<List<PhotoToVideoTemplateAdEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhotoToVideoTemplateAdEntity>> emitter) throws Exception {
                // Skips ad loading entirely, and subscribers get an empty list and completion
                // rather than an error.
                if (AlbumUtils.isVipOrSwitch()) {
                    emitter.onNext(new ArrayList<>());
                    emitter.onComplete();
                    return;
                }

                // A null config list is reported with a debug toast after the empty emission. An
                // empty but non-null list still goes on to AdHelper.
                if (configs == null) {
                    // 没配置
                    emitter.onNext(new ArrayList<>());
                    emitter.onComplete();
                    ToastUtil.showDebugToast(context, "没获取到广告配置");
                    return;
                }
                boolean useAdSdk = false;
                // The SDK switch is read only from the first config, with argument 2. An empty
                // list or a null first entry leaves it false.
                if (!configs.isEmpty() && configs.get(0) != null) {
                    //读取开关状态
                    useAdSdk = configs.get(0).useAdLibrary(2);
                }
                new AdHelper(context, "", configs, useAdSdk,
                        new int[]{7000, 7000},
                        new int[]{0, 1000})
                        .withTargetSize(1080, 1920)
                        .loadAd(new AdHelper.AdLoadListener() {
                    @Override
                    public void onAdClosed(boolean isAdShow, boolean isFallOutDelay) {
                        // A closed ad is handed to AdEventUtils along with this listener, and the
                        // emitter is not touched.
                        AdEventUtils.handleAdEvent(this, isAdShow, isFallOutDelay);
                    }

                    @Override
                    public void onAdLoaded(AdHelper adHelper, BaseAdPlatform platform) {
                        List<PhotoToVideoTemplateAdEntity> adEntities = new ArrayList<>();
                        if (platform instanceof CsjDrawPlatform) {
                            List<TTDrawFeedAd> ads = ((CsjDrawPlatform) platform).getAds();
                            if (ads.isEmpty()) {
                                DebugLog.logInfo("[VideoTemplateDetailActivity:88]:[onShow]---> 广告错误", "没有广告");
                                emitter.onError(new Throwable("没有广告 穿山甲draw"));
                                return;
                            }
                            for (TTDrawFeedAd ad : ads) {
                                PhotoToVideoTemplateAdEntity adEntity = new PhotoToVideoTemplateAdEntity();
                                adEntity.setAdPlatform(platform);
                                adEntity.setAdData(ad);
                                adEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                adEntities.add(adEntity);
                            }
                        } else if (platform instanceof CsjNativePlatform) {
                            List<TTFeedAd> ads = ((CsjNativePlatform) platform).getAds();
                            if (ads.isEmpty()) {
                                DebugLog.logInfo("[VideoTemplateDetailModel:104]:[onShow]---> 广告错误", "没有广告");
                                emitter.onError(new Throwable("没有广告 穿山甲原生"));
                                return;
                            }
                            for (TTFeedAd ad : ads) {
                                PhotoToVideoTemplateAdEntity adEntity = new PhotoToVideoTemplateAdEntity();
                                adEntity.setAdPlatform(platform);
                                adEntity.setAdData(ad);
                                adEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                adEntities.add(adEntity);
                            }
                        } else if (platform instanceof GdtNativePlatform) {
                            List<NativeUnifiedADData> ads = ((GdtNativePlatform) platform).getAds();
                            if (ads.isEmpty()) {
                                DebugLog.logWarning("[VideoTemplateDetailModel:120]:[onShow]---> 广告错误", "没有广告");
                                emitter.onError(new Throwable("没有广告 广点通原生"));
                                return;
                            }
                            for (NativeUnifiedADData ad : ads) {
                                PhotoToVideoTemplateAdEntity adEntity = new PhotoToVideoTemplateAdEntity();
                                adEntity.setAdPlatform(platform);
                                adEntity.setAdData(ad);
                                adEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                adEntities.add(adEntity);
                            }
                        }else if (platform instanceof KsNativePlatform) {
                            List<KsNativeAd> ads = ((KsNativePlatform) platform).getAds();
                            if (ads.isEmpty()) {
                                DebugLog.logWarning("[VideoTemplateDetailModel:120]:[onShow]---> 广告错误", "没有广告");
                                emitter.onError(new Throwable("没有广告 快手原生"));
                                return;
                            }
                            for (KsNativeAd ad : ads) {
                                PhotoToVideoTemplateAdEntity adEntity = new PhotoToVideoTemplateAdEntity();
                                adEntity.setAdPlatform(platform);
                                adEntity.setAdData(ad);
                                adEntity.setAdConfigDbEntity(platform.getConfigEntity());
                                adEntities.add(adEntity);
                            }
                        }else {
                            // No return follows, but RxJava's create emitter disposes itself after
                            // onError. The isDisposed check below therefore stops the empty list
                            // from also being emitted.
                            emitter.onError(new Throwable("不支持的平台 " + platform));
                        }
                        // Also skips emission if the subscriber disposed while the ad was loading.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(adEntities);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onAdError(int bzId, String bzIdTag, String msg) {
                        DebugLog.logWarning("[VideoTemplateDetailModel:104]:[onError]---> 广告错误", bzId, bzIdTag, msg);
                        // Reports only while the subscriber is still attached. The message is msg,
                        // bzId and bzIdTag joined by spaces.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onError(new Throwable(msg + " " + bzId + " " + bzIdTag));
                        }
                    }
                });
            }
        });
    }

    /**
     * 从接口获取模板列表
     */
    @Override
    public Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> loadTemplates(int stickerId, String classifyId, int page, int pageNumber, String payType) {
        // pageNumber is sent as the category string only when positive, so 12 becomes "12", and
        // zero or a negative value sends null. The raw BaseJson is returned, leaving the
        // unwrapping to the caller.
        String category = pageNumber > 0 ? (pageNumber + "") : null;
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).
                listNewTemplates(stickerId, classifyId, page, category, payType == null, payType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
