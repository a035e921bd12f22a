/*
 * Presenter for the photo-to-video template detail screen. It runs each model load on the io
 * scheduler, delivers results on the Android main thread and binds every subscription to the
 * view's lifecycle. Template loading pairs a template stream with an ad stream and reads the ad
 * positions from the ad configuration. TemplateAdMerger turns these into one wrapper stream for
 * the view's templateDetailData observer. A stored tag blocks repeat requests for the same status.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.PhotoToVideoContract2;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 图片转视频模板详情的Presenter
 */

@ActivityScope
public class VideoTemplateDetailPresenter extends BasePresenter<PhotoToVideoContract2.PhotoToVideoModel2, PhotoToVideoContract2.PhotoToVideoView>
        implements PhotoToVideoContract2.PhotoToVideoCallback {

    @Inject
    RxErrorHandler errorHandler;

    @Inject
    Application application;

    @Inject
    ImageLoader imageLoader;

    @Inject
    AppManager appManager;

    /**
     * Cleared in doOnError, which runs on the main thread because it comes after observeOn.
     */
    private String currentTag;

    @Inject
    public VideoTemplateDetailPresenter(PhotoToVideoContract2.PhotoToVideoModel2 model, PhotoToVideoContract2.PhotoToVideoView rootView) {
        super(model, rootView);
    }


    //加载视频模板
    @Override
    public void onVideoTemplateLoaded(String videoPath) {
        // The result goes straight to the view's observeVideoTemplate observer, with no repeat
        // check like the one in onTemplatesLoaded.
        mModel.loadVideoTemplate(videoPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeVideoTemplate());
    }

    //加载模板
    @Override
    public void onTemplatesLoaded(Context context, List<AdConfigDbEntity> adDbEntities, int requestType, String templateStatus, int sortType, int currentPage, String templateId) {
        //同一个标识不重复请求
        if (templateStatus.equals(currentTag)) {
            // templateStatus must not be null, since equals is called on it; a null stored tag
            // never matches.
            return;
        } else {
            // A repeated templateStatus returns before any request, so the same status is loaded
            // only once in a row. A different status replaces the stored tag before its request
            // starts, and it is cleared again if that request later fails.
            currentTag = templateStatus;
        }

        // The map unwraps BaseJson to its data list; nothing is subscribed yet, and
        // TemplateAdMerger may subscribe to this stream again for short lists.
        Observable<List<PhotoToVideoTemplateEntity>> templateObserver = mModel.loadTemplates(requestType, templateStatus, sortType, currentPage, templateId)
                .map(new Function<BaseJson<List<PhotoToVideoTemplateEntity>>, List<PhotoToVideoTemplateEntity>>() {
                    @Override
                    public List<PhotoToVideoTemplateEntity> apply(BaseJson<List<PhotoToVideoTemplateEntity>> photoToVideoTemplateEntityBaseJson) throws Exception {
                        DebugLog.logInfo("[VideoTemplateDetailPresenter:117]:[apply]---> 模板", photoToVideoTemplateEntityBaseJson.getData());
                        return photoToVideoTemplateEntityBaseJson.getData();
                    }
                });
        // Built now but subscribed only inside the merger, on the first-page and ad paths.
        Observable<List<PhotoToVideoTemplateAdEntity>> adObserver = mModel.loadAdTemplates(context, adDbEntities);

        // requestType is passed as the merger's total, so a value of 1 selects the first-page
        // path.
        Observable<VideoTemplateDetailWrapper> anyOb = buildTemplateStream(requestType, adDbEntities,
                templateObserver, adObserver);

        // doOnError sits after observeOn, so the tag is cleared on the main thread before the
        // view's observer gets the error.
        anyOb
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        currentTag = null;
                    }
                })

                .subscribe(mRootView.templateDetailData());

    }


    @Override
    public void onPhotosLoaded(int total) {
        // The total argument goes to the model unchanged; the photos reach the view's
        // observePhotos observer.
        mModel.loadPhotos(total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observePhotos());
    }

    /**
     * 广告插入位置规则：后台配置需为4项，第一项为2，其余三项之和为10，
     * 否则使用默认配置[2,3,3,4]
     */
    public static List<Integer> getAdIndexes(List<AdConfigDbEntity> dbEntities) {
        // Default positions, returned whenever the configuration is missing or fails the checks
        // below; their last three also sum to 10.
        List<Integer> adIndexes = new ArrayList<>();
        adIndexes.add(2);
        adIndexes.add(3);
        adIndexes.add(3);
        adIndexes.add(4);

        if (dbEntities == null || dbEntities.isEmpty()) {
            DebugLog.logVerbose("[VideoTemplateDetailPresenter:81]:[getAdIndexes]---> 还未获取到广告配置,使用默认广告位置", dbEntities);
            return adIndexes;
        }

        // Only the first configuration entry is read; the others are ignored.
        AdConfigDbEntity entity = dbEntities.get(0);
        if (entity == null) {
            DebugLog.logVerbose("[VideoTemplateDetailPresenter:88]:[getAdIndexes]---> 还未获取到广告配置,使用默认广告位置", dbEntities);
            return adIndexes;
        } else {
            List<AdConfigDbEntity.AdsControlItemsBean> adsControlItemsBeans = entity.getAdsControlItems();
            List<Integer> indexList = new ArrayList<>();
            if (adsControlItemsBeans != null && adsControlItemsBeans.size() >= 2) {
                // Positions come from the second control item's extra value, a comma-separated
                // string such as "2,4,3,3".
                AdConfigDbEntity.AdsControlItemsBean itemsBean = adsControlItemsBeans.get(1);
                if (itemsBean != null) {
                    String value = itemsBean.getExtraControlValue();
                    List<Integer> list = new ArrayList<>();
                    if (value != null) {
                        // parseInt does not trim, so "2, 3,3,4" drops " 3", yields [2,3,4] and
                        // later fails the size check.
                        String[] valueArr = value.split(",");
                        for (String indexStr : valueArr) {
                            try {//后台配置的值可能无法解析
                                int adIndex = Integer.parseInt(indexStr);
                                list.add(adIndex);
                            } catch (Exception e) {
                                // Unparsable pieces are skipped, so the parsed list can be shorter
                                // than the configured string.
                                e.printStackTrace();
                            }

                        }
                    }
                    indexList.clear();
                    indexList.addAll(list);
                }
            }

            // Accepted only with exactly four values, the first 2 and the last three summing to
            // 10: [2,4,3,3] passes, while [2,3,3,3] sums to 9 and gets the defaults.
            if (indexList.size() == 4) {
                if (indexList.get(0) == 2) {
                    int sum = indexList.get(1) + indexList.get(2) + indexList.get(3);
                    if (sum == 10) {
                        // Returns the newly parsed list, built fresh on each call.
                        return indexList;
                    }
                }
            }

            DebugLog.logVerbose("[VideoTemplateDetailPresenter:110]:[getAdIndexes]---> 后台配置的位置不符合要求,使用默认配置", indexList);
            return adIndexes;
        }


    }

    /**
     * 创建模板流，按广告位置规则把广告插入模板列表
     *
     * @param dbEntities         广告配置
     * @param templateObserver   模板数据列表
     * @param templateAdObserver 广告数据列表
     */
    private Observable<VideoTemplateDetailWrapper> buildTemplateStream(int total, List<AdConfigDbEntity> dbEntities,
                                                                       Observable<List<PhotoToVideoTemplateEntity>> templateObserver,
                                                                       Observable<List<PhotoToVideoTemplateAdEntity>> templateAdObserver) {
        // Positions are computed on every load, so a changed configuration applies from the next
        // request.
        List<Integer> adIndex = getAdIndexes(dbEntities);

        // templateObserver is both this flatMap's source and a merger argument, so for short lists
        // the merger subscribes to it a second time.
        Observable<VideoTemplateDetailWrapper> anyOb = templateObserver.flatMap(new TemplateAdMerger(this, total, templateAdObserver, adIndex, templateObserver));
        return anyOb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup; later use of these injected fields in this presenter would
        // see null.
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }
}
