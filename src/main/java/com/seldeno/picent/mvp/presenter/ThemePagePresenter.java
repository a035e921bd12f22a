/*
 * Presenter for the theme-page screen that forwards three model requests to the view. Each request
 * runs on an IO thread, delivers results on the Android main thread and is bound to the view's
 * lifecycle. Saving a photo bitmap and saving a theme page hand the model's stream straight to
 * observers the view supplies. loadThemePages adds an adapter that unwraps the server's BaseJson
 * envelope: success passes the data on, a failure code becomes an error with code and message.
 * onDestroy releases the injected helpers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.picent.app.base.DefaultObserver;
import com.seldeno.picent.mvp.contract.themepage.ThemePageModelContract;
import com.seldeno.picent.mvp.contract.themepage.ThemePagePresenterContract;
import com.seldeno.picent.mvp.contract.themepage.ThemePageView;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ThemePagePresenter extends BasePresenter<ThemePageModelContract, ThemePageView>
        implements ThemePagePresenterContract {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;

    @Inject
    public ThemePagePresenter(ThemePageModelContract model, ThemePageView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The view supplies the observer, so results and errors reach it unchanged.
     */
    @Override
    public void saveEntityBitmap(PhotoEntity entity, Bitmap bitmap) {
        mModel.saveEntityBitmap(entity, bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getEntityBitmapObserver());
    }

    /**
     * Same pipeline as saveEntityBitmap; backgroundBm and themePageEntity go to the model
     * untouched, and the outcome goes to the view's theme-page-saved observer.
     */
    @Override
    public void saveThemePage(Context context, Bitmap backgroundBm, ThemePageEntity themePageEntity) {
        mModel.saveThemePage(context, backgroundBm, themePageEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getThemePageSavedObserver());
    }

    /**获取主题页样列表
     * @param page 页数
     */
    @Override
    public void loadThemePages(int categoryId, String themePageTypes, int page, int pageSize) {
        // subscribeOn puts the model's work on the IO pool, and observeOn switches every callback
        // below to the main thread. bindToLifecycle ends the stream when the view's lifecycle
        // ends.
        mModel.loadThemePages(categoryId, themePageTypes, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new DefaultObserver() {

                    // Read once, when the adapter is created just before subscribing, so every
                    // later event goes to this same view observer.
                    DefaultObserver<List<ThemePageEntity>> listObserver = mRootView.getThemePagesObserver();

                    @Override
                    public void onNext(Object themePageEntities) {
                        // The raw DefaultObserver receives Object, so the value is cast to the
                        // envelope type the model emits; a different type would throw
                        // ClassCastException here.
                        handleResponse((BaseJson<List<ThemePageEntity>>) themePageEntities);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is passed on so the view can cancel the request itself.
                        listObserver.onSubscribe(d);
                    }

                    /**
                     * 处理服务器响应
                     * @param responseJson json
                     */
                    public void handleResponse(BaseJson<List<ThemePageEntity>> responseJson) {
                        // Example: a successful envelope holding two entities passes that two-item
                        // list to onNext; a failed one passes only its code and message.
                        if (responseJson.isSuccess()) {
                            listObserver.onNext(responseJson.getData());
                        } else {
                            // A server-side failure uses the observer's (code, message) error
                            // overload rather than a Throwable, so the view can tell it apart from
                            // transport errors.
                            listObserver.onError(responseJson.getCode(), responseJson.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base DefaultObserver's error handling runs first, then the view's
                        // observer gets the same Throwable.
                        super.onError(t);
                        listObserver.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        // Completion is forwarded as is, whether or not the envelope was a
                        // success.
                        listObserver.onComplete();
                    }


                });
    }
}
