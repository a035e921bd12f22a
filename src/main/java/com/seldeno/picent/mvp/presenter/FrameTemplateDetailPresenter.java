/*
 * Loads a page of frame templates and ad entries for a tag, merges ads into the template list at
 * set positions and hands the result to the view; it also loads a single template's detail.
 * onTemplatesLoaded builds both request streams from the model, and buildTemplateDetail feeds each
 * template page into a TemplateDetailLoader, which picks how many ads to place. The result reaches
 * the view's observer on the main thread. currentKey is shared between a call and its error
 * handler to hold back repeat loads for the same tag.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.FrameTemplateDetailContract.FrameTemplateDetailContractModel;
import com.seldeno.picent.contract.FrameTemplateDetailContract.FrameTemplateDetailListener;
import com.seldeno.picent.contract.FrameTemplateDetailContract.FrameTemplateDetailView;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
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

/**
 * <pre>
 *     desc   : 画框模板详情 Presenter
 * </pre>
 */
@com.jess.arms.di.scope.ActivityScope
public class FrameTemplateDetailPresenter extends BasePresenter<FrameTemplateDetailContractModel, FrameTemplateDetailView> implements FrameTemplateDetailListener {

    /**
     * Page size sent to the model and the sum the configured ad gaps must reach; a page shorter
     * than this is treated as the last.
     */
    private final int pageSize = 10;

    /**
     * Tag of the last request. A repeat call with the same tagId is dropped whatever its index or
     * type; the tag is cleared when that request fails.
     */
    private String currentKey;

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public FrameTemplateDetailPresenter(FrameTemplateDetailContractModel model, FrameTemplateDetailView rootView) {
        super(model, rootView);
    }

    /**
     * 获取广告插入位置
     * 规则： 1、位置总长度是4，第一位是 2,其他几位之和是10，不满足这两点要求时，使用默认广告插入位置，默认是 2、3、3、4
     * 2、若拿不到广告配置规则，使用默认广告插入位置，默认是 2、3、3、4
     *
     * @return 广告插入位置（切记中间会有一个位置是需要跳过的）
     */
    @org.jetbrains.annotations.NotNull
    private List<Integer> getAdIndexes(List<AdConfigDbEntity> adConfigDbEntities) {
        //模板回调时，每10个返回一次，因此每次按照 10 10 10 10.... 的规则插入广告
        final List<Integer> finalIndexes = new ArrayList<>();
        // These defaults are returned whenever the configuration is missing or fails the checks
        // below.
        finalIndexes.add(2);
        finalIndexes.add(3);
        finalIndexes.add(3);
        finalIndexes.add(4);

        if (adConfigDbEntities == null || adConfigDbEntities.isEmpty()) {
            DebugLog.logVerbose("[TemplateDetailPresenter:81]:[getAdIndexes]---> " + "还未获取到广告配置,使用默认广告位置", adConfigDbEntities);
            return finalIndexes;
        }

        // Only the first config entity is read, and within it only the second control item, whose
        // extra value is a comma-separated list of integers.
        AdConfigDbEntity adConfigDbEntity = adConfigDbEntities.get(0);
        List<Integer> indexes = new ArrayList<>();
        if (adConfigDbEntity != null) {
            List<AdConfigDbEntity.AdsControlItemsBean> adsControlItems = adConfigDbEntity.getAdsControlItems();
            if (adsControlItems != null
                    && adsControlItems.size() >= 2
                    && adsControlItems.get(1) != null) {
                AdConfigDbEntity.AdsControlItemsBean templatePage = adsControlItems.get(1);
                String string = templatePage.getExtraControlValue();
                List<Integer> tempList = new ArrayList<>();
                if (string != null) {
                    String[] split = string.split(",");
                    for (String s : split) {
                        try {
                            // A part that fails to parse is dropped, not replaced: "2, 3,3,4"
                            // yields 2,3,4, because parseInt throws on " 3", and that list then
                            // fails the size check.
                            tempList.add(Integer.parseInt(s));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                indexes.clear();
                indexes.addAll(tempList);
            }
        }

        // Example: "2,3,3,4" passes (size 4, first entry 2, 3+3+4 = 10), while "2,4,4,4" fails
        // because its gaps sum to 12, so the defaults are returned.
        boolean legal = indexes.size() == 4
                && indexes.get(0) == 2
                && indexes.get(1) + indexes.get(2) + indexes.get(3) == pageSize;
        if (!legal) {
            DebugLog.logVerbose("[TemplateDetailPresenter:110]:[getAdIndexes]---> " + "后台配置的位置不符合要求,使用默认配置", indexes);
            return finalIndexes;
        }
        return indexes;
    }

    /**
     * Returns a stream that, for each emitted template list, runs TemplateDetailLoader to pick a
     * case and build a wrapper. The loader keeps both source observables so its cases can
     * subscribe to them; the pageSize argument, not the field, is passed on.
     */
    private Observable<FrameTemplateDetailWrapper> buildTemplateDetail(
            int pageSize,
            Observable<List<FrameTemplateEntity>> getTemplateList,
            Observable<List<FrameTemplateListAdEntity>> getTemplateAdList) {

        /*
          要对一个特殊对特征的模板数组进行特殊对处理，因此新建了一个对象进行封装
          主要逻辑如下：
          1、使用默认的广告插入位置 2、3、3、4
          2、按照广告插入位置，将模板进行分割，为空、低于某一数值、高于某一数值(会遇到多种情况)
          3、通过数组特征不同，在数组中追加广告或不追加广告
         */
        final List<Integer> indexes = new ArrayList<>();
        // These fixed positions are what the loader reads; entry 1 (3) is where the first ad goes.
        indexes.add(2);
        indexes.add(3);
        indexes.add(3);
        indexes.add(4);

        /*
        TIPS:flatmap中，即使多处异常，最终也只会有一个回调(会执行)
         */
        return getTemplateList.flatMap(new TemplateDetailLoader(this, pageSize, indexes, getTemplateList, getTemplateAdList));
    }

    /**
     * 加载模板列表，以及对应的广告配置，项目中调用此方法
     * 注意排除多次相同条件的调用
     *
     * @param tagId 模板标签ID
     * @param type  模板样式
     */
    @Override
    public void onTemplatesLoaded(Context context, String tagId, int index, String type) {
        // tagId must be non-null, since equals is called on it; a repeated tag returns before any
        // request is made.
        if(tagId.equals(currentKey)){
            return;
        }
        currentKey = tagId;
        // The fourth argument is true exactly when type is null. map strips the response envelope
        // and passes on only its data list.
        Observable<List<FrameTemplateEntity>> observableTemplate =
                mModel.getFrameTemplatePage(pageSize, tagId, index, type == null, type)
                        .map(new Function<BaseJson<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>() {
                            @Override
                            public List<FrameTemplateEntity> apply(BaseJson<List<FrameTemplateEntity>> lists) throws Exception {
                                DebugLog.logInfo("[TemplateDetailPresenter:117]:[apply]---> " + "模板", lists.getData());
                                return lists.getData();
                            }
                        });
        // Only the two ad-placing cases of the loader subscribe to this.
        Observable<List<FrameTemplateListAdEntity>> observableAd = mModel.getAdTemplates(context);
        // Requests run on the io scheduler, and results reach the view on the main thread; the
        // lifecycle binding ends the stream with the view.
        buildTemplateDetail(pageSize, observableTemplate, observableAd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The key is cleared only if it still matches this tag, so a failure
                        // cannot erase the key of a newer request for another tag.
                        if (tagId.equals(currentKey)) {
                            currentKey = null;
                        }
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getDetailObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped after the base cleanup.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 模板加载
     *
     * @param frameId 模板ID
     */
    @Override
    public void onDetailLoaded(String frameId) {
        // There is no dedupe here: each call starts a new detail request, delivered on the main
        // thread to the view's template observer.
        mModel.getTemplateDetail(frameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());
    }
}
