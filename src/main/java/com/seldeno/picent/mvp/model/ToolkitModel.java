/*
 * Picks a set of camera photos for the toolkit screen and fetches recommended images from the
 * server. loadSelfPhotos wraps a synchronous album scan in Observable.create and narrows the
 * result through fallbacks: a day with at least numLimit photos, then a day with at least minNum,
 * then the first photos overall, trimmed to numLimit at the end. fetchRecommendImages asks the
 * Retrofit service for a fixed page.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.wechat.EmojiAlbum;
import com.seldeno.picent.app.album.wechat.PhotoAlbum;
import com.seldeno.picent.app.album.wechat.WXVideoAlbum;
import com.seldeno.picent.mvp.contract.ToolkitContract.ToolkitModelContract;
import com.seldeno.picent.mvp.model.api.service.ThemeApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

@FragmentScope
public class ToolkitModel extends BaseModel implements ToolkitModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    private PhotoAlbum photoCache = new PhotoAlbum();
    private WXVideoAlbum videoCache = new WXVideoAlbum();
    private EmojiAlbum albumManager = EmojiAlbum.getInstance();

    /**
     * Field initializers run in declaration order, so the three album objects above already exist
     * when this is built.
     */
    private WeixinData weixinData = new WeixinData(photoCache, videoCache, albumManager);

    @Inject
    public ToolkitModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<List<PhotoEntity>> loadSelfPhotos(int minNum, int numLimit) {
        // The public method takes minNum first while the private one takes numLimit first; the
        // arguments are matched by name.
        return Observable.create(emitter ->
                emitSelfPhotos(numLimit, minNum, emitter));
    }

    private void emitSelfPhotos(int numLimit, int minNum, ObservableEmitter<List<PhotoEntity>> emitter) throws Exception {
        XLog.i("[ToolkitModel] [getSelfPhotoVideoData] 本地模板获取完毕");

        List<PhotoEntity> photoList = new ArrayList<>();
        DCIMAlbum selfAlbumService = new DCIMAlbum();
        selfAlbumService.loadPhotos(application);
        XLog.i("[ToolkitModel] [getSelfPhotoVideoData] 相机数据获取完毕");
        // Day groups are walked in the TreeMap's key order, and the first one with at least
        // numLimit photos wins. photoList is then that same list object, not a copy.
        TreeMap<HeaderEntity, List<PhotoEntity>> photoMap = selfAlbumService.getDayMap();
        if (photoMap != null) {
            for (List<PhotoEntity> entities : photoMap.values()) {
                if (entities.size() >= numLimit) {
                    photoList = entities;
                    XLog.i("[ToolkitModel] [getSelfPhotoVideoData] 日列表获取完毕");
                    break;
                }
            }
        }

        // Only a first-pass list of 10 to 50 photos is sorted, and the sort changes the day
        // group's own list in place. Lists from the later fallbacks are never sorted.
        if (photoList.size() > 50 || photoList.size() < 10) {

        } else {
            // 对图片按照大小降序排列。
            Collections.sort(photoList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySize((PhotoEntity) o1, (PhotoEntity) o2);
                }

                public int compareBySize(PhotoEntity photoEntity1, PhotoEntity photoEntity2) {
                    // A positive result puts the second photo first, so larger sizes come first.
                    return (int) (photoEntity2.getSize() - photoEntity1.getSize());
                }
            });
        }
        // This second pass takes the first day with at least minNum photos.
        if (photoList.isEmpty()) {
            for (List<PhotoEntity> entities : photoMap.values()) {
                if (entities.size() >= minNum) {
                    photoList = entities;
                    XLog.i("[ToolkitModel] [minCount] 日列表获取完毕");
                    break;
                }
            }
        }
        // The last fallback takes the first min(size, minNum) photos overall; with minNum 0
        // nothing is taken and an empty list is emitted.
        if (photoList.isEmpty()) {
            List<PhotoEntity> screenList = selfAlbumService.getPhotos();
            if (!screenList.isEmpty()) {
                int limit = Math.min(screenList.size(), minNum);
                if (limit > 0) photoList = screenList.subList(0, limit);
            }
        }
        XLog.i("[ToolkitModel] [getSelfPhotoVideoData] 日列表排序完毕");
        // Example: numLimit 20 with day groups of 5 and 30 photos picks the 30, sorts them and
        // emits a new list of the first 20. A list within the limit is emitted as is.
        if (photoList.size() > numLimit) {
            List<PhotoEntity> entityList = new ArrayList<>();
            entityList.addAll(photoList.subList(0, numLimit));
            emitter.onNext(entityList);
        } else {
            emitter.onNext(photoList);
        }
        emitter.onComplete();
    }

    /**
     * Always requests page 1 with the argument "0"; the subscriber sets the thread.
     */
    @Override
    public Observable<BaseJson<List<List<RecommendImageEntity>>>> fetchRecommendImages() {
        return mRepositoryManager.obtainRetrofitService(ThemeApiService.class).getRecommendImageList(1, "0");
    }
}
