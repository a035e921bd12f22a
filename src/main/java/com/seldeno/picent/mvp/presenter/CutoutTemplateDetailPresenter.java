/*
 * Drives a cutout template detail screen: it loads one template, loads a page of templates merged
 * with ad entries, and checks a template's collect status. Each model call runs on the io
 * scheduler, delivers to a view observer on the main thread and is bound to the view's lifecycle.
 * For a page it builds a template stream and an ad stream, takes ad positions from the ad config
 * through getAdIndexes, and hands all of these to TemplateLoadMapper, whose branch classes build
 * the wrapper. lastRequestKey carries the id of the last page request from one call to the next.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.jetbrains.annotations.NotNull;

@com.jess.arms.di.scope.ActivityScope
public class CutoutTemplateDetailPresenter extends BasePresenter<CutoutTemplateDetailContract.CutoutTemplateDetailModel2, CutoutTemplateDetailContract.CutoutTemplateDetailView> implements CutoutTemplateDetailContract.CutoutTemplateDetailCallback  {

    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Set before the page request is subscribed and cleared only when that request fails, so after
     * a success the same id stays blocked.
     */
    private String lastRequestKey;

    @Inject
    public CutoutTemplateDetailPresenter(CutoutTemplateDetailContract.CutoutTemplateDetailModel2 model, CutoutTemplateDetailContract.CutoutTemplateDetailView rootView) {
        super(model, rootView);
    }

    // Default ad positions unless the server sends four values starting with 2 whose last three add up to 10
    @NotNull
    private List<Integer> getAdIndexes(List<AdConfigDbEntity> list) {
        List<Integer> integerList = new ArrayList<>();
        integerList.add(2);
        integerList.add(3);
        integerList.add(3);
        integerList.add(4);
        if (list == null || list.isEmpty()) {
            DebugLog.logVerbose("[TemplateDetailPresenter:81]:[getAdIndexes]---> 还未获取到广告配置,使用默认广告位置", list);
            return integerList;
        }
        AdConfigDbEntity adConfigDbEntity = list.get(0);
        if (adConfigDbEntity == null) {
            DebugLog.logVerbose("[TemplateDetailPresenter:88]:[getAdIndexes]---> 还未获取到广告配置,使用默认广告位置", list);
            return integerList;
        }
        List<AdConfigDbEntity.AdsControlItemsBean> adsControlItems = adConfigDbEntity.getAdsControlItems();
        List<Integer> configList = new ArrayList<>();
        // Fewer than two control items leaves configList empty, which fails the check below.
        if (adsControlItems != null && adsControlItems.size() >= 2) {
            AdConfigDbEntity.AdsControlItemsBean itemsBean = adsControlItems.get(1);
            if (itemsBean != null) {
                String extraControlValue = itemsBean.getExtraControlValue();
                List<Integer> values = new ArrayList<>();
                if (extraControlValue != null) {
                    // A bad piece is skipped rather than fatal, and the size check below then
                    // rejects the shortened list.
                    for (String strValues : extraControlValue.split(",")) {
                        try {
                            int i = Integer.parseInt(strValues);
                            values.add(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                configList.clear();
                configList.addAll(values);
            }
        }
        // The defaults also sum to 10 (3+3+4), and this sum is the upper bound of the tail range
        // in TemplateLoadMapper.
        if (configList.size() == 4 && configList.get(0) == 2 && configList.get(1) + configList.get(2) + configList.get(3) == 10) {
            return configList;
        } else {
            DebugLog.logVerbose("[TemplateDetailPresenter:110]:[getAdIndexes]---> 后台配置的位置不符合要求,使用默认配置", configList);
            return integerList;
        }
    }

    private Observable<CutoutTemplateDetailWrapper> buildDetailObservable(int limit, List<AdConfigDbEntity> list, Observable<List<CutoutTemplateEntity>> templateObservable, Observable<List<CutoutTemplateAdEntity>> adTemplateObservable) {
        // Positions are fixed once per request, before any template list arrives.
        final List<Integer> adIndexes = getAdIndexes(list);
        return templateObservable.flatMap(new TemplateLoadMapper(this, limit, adTemplateObservable, adIndexes, templateObservable));
    }

    @Override
    public void onTemplateIdChanged(String cutoutresId) {
        mModel.loadTemplate(
                cutoutresId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeTemplate());
    }

    @Override
    public void onTemplateDownload(final Context context, final List<AdConfigDbEntity> list, final int limit, String cutoutresId, int ptreeid, String ctreeid) {
        // A call with the same id as the previous call is ignored, so cutoutresId must not be
        // null. A failed request clears the key, so the same id can be asked for again.
        if (cutoutresId.equals(lastRequestKey)) {
            return;
        }
        lastRequestKey = cutoutresId;
        // ptreeid 5 becomes "5", and 0 or below becomes null.
        String pageSize = ptreeid + "";
        if (ptreeid <= 0) {
            pageSize = null;
        }
        // The fourth argument is true exactly when ctreeid is null.
        Observable<List<CutoutTemplateEntity>> templateObservable =
                mModel
                        .loadTemplateList(limit, cutoutresId, pageSize, ctreeid == null, ctreeid)
                        .map(new Function<BaseJson<List<CutoutTemplateEntity>>, List<CutoutTemplateEntity>>() {
                            @Override
                            public List<CutoutTemplateEntity> apply(BaseJson<List<CutoutTemplateEntity>> listBaseJson) throws Exception {
                                DebugLog.logInfo("[TemplateDetailPresenter:117]:[apply]---> 模板", listBaseJson.getData());
                                // Under RxJava 2 a null data field makes map fail the stream with
                                // a NullPointerException, which then reaches doOnError below.
                                return listBaseJson.getData();
                            }
                        });

        // Passed on unsubscribed: only the first-page, middle and tail branches of
        // TemplateLoadMapper subscribe to it.
        Observable<List<CutoutTemplateAdEntity>> adTemplateObservable =
                mModel
                        .loadAdTemplates(context, list);

        buildDetailObservable(limit, list, templateObservable, adTemplateObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs on the main thread, after observeOn. The check keeps a failure of
                        // an older request from clearing the key that a newer request with another
                        // id has set.
                        if (cutoutresId.equals(lastRequestKey)) lastRequestKey = null;
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.detailWrapperData());
    }

    @Override
    public void onTemplateReady(CutoutTemplateEntity templateData) {
        // Writes the collect status onto the same template object before handing it to the view.
        mModel
                .checkTemplateStatus(templateData.getTemplateId())
                .map(new Function<BaseJson<Boolean>, CutoutTemplateEntity>() {
                    @Override
                    public CutoutTemplateEntity apply(BaseJson<Boolean> baseJson) throws Exception {
                        // A null or unsuccessful response still passes the template on, with its
                        // collect flag unchanged.
                        if (baseJson != null && baseJson.isSuccess()) {
                            Boolean isCollect = baseJson.getData();
                            templateData.setCollect(isCollect);
                        }
                        return templateData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.templateData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
