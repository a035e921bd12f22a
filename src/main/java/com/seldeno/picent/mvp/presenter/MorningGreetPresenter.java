/*
 * Loads the recommended greeting photos and the frame-template categories for a greeting screen.
 * Recommended photos are checked against a set of ids kept in shared preferences, and photos whose
 * ids are in that set are left out of what the view receives. Each load unwraps the BaseJson
 * response in a map step, runs on the IO scheduler, delivers on the main thread and stops with the
 * view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.contract.MorningGreetingContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class MorningGreetPresenter extends BasePresenter<MorningGreetingContract.MorningGreetingModel, MorningGreetingContract.MorningGreetingView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public MorningGreetPresenter(MorningGreetingContract.MorningGreetingModel model, MorningGreetingContract.MorningGreetingView rootView) {
        super(model, rootView);
    }


    public void loadRecommendGreetings() {
        // The map step sits before observeOn, so the preference read and the filtering are not
        // moved to the main thread.
        Observable<MorningGreetingEntity> observable = mModel.loadMorningGreeting()
                .map(new Function<BaseJson<MorningGreetingEntity>, MorningGreetingEntity>() {
                    @Override
                    public MorningGreetingEntity apply(BaseJson<MorningGreetingEntity> httpResult) throws Exception {
                        if (httpResult != null && httpResult.isSuccess()) {
                            // Ids are stored as strings; an empty TreeSet is the default when the
                            // key has never been written, and in that case every photo is kept.
                            Set<String> recommendedImageIds = SpUtils.getInstance().getStringSetOrDefault("key_shown_greeting_recommend_img_ids", new TreeSet<String>());
                            MorningGreetingEntity entity = httpResult.getData();
                            List<MorningGreetingEntity.GreetingPhotoListBean> newGreetingPhotoList = new ArrayList<>();

                            // Builds a new list instead of removing from the returned one; for
                            // photos 3, 8 and 12 with "8" in the stored set, the view receives 3
                            // and 12.
                            for (MorningGreetingEntity.GreetingPhotoListBean bean : entity.getGreetingPhotoList()) {

                                if (!recommendedImageIds.contains(String.valueOf(bean.getId()))) {
                                    newGreetingPhotoList.add(bean);
                                }
                            }
                            entity.setGreetingPhotoList(newGreetingPhotoList);
                            return entity;
                        } else {
                            return null;
                        }
                    }
                });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeMorningGreeting());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadFrameCategories() {
        Observable<List<FrameTemplateCategoryEntity>> rxLoadFrameCategories = mModel.loadFrameCategories()
                .map(new Function<BaseJson<List<FrameTemplateCategoryEntity>>, List<FrameTemplateCategoryEntity>>() {
                    @Override
                    public List<FrameTemplateCategoryEntity> apply(BaseJson<List<FrameTemplateCategoryEntity>> jsonList) throws Exception {
                        // Only a non-null response marked successful has its data passed on, and
                        // that list is handed over as the model returned it, with no filtering.
                        if (jsonList != null && jsonList.isSuccess()) {
                            return jsonList.getData();
                        }
                        return null;
                    }
                });
        // Delivered to observeFrameCategories, an observer separate from the greeting one, so the
        // two loads report independently.
        rxLoadFrameCategories
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeFrameCategories());

    }
}
