/*
 * Connects the photo-to-video template screen to its model. Each load subscribes on the io
 * scheduler, delivers on the Android main thread and is bound to the view's lifecycle, so it stops
 * with the view. Local templates flow straight into the view's observer, while remote pages are
 * unwrapped from BaseJson before they reach the view's template-list observer. Injected
 * collaborators are cleared in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.core.contract.PhotoToVideoContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PhotoToVideoTemplateSelectPresenter extends BasePresenter<PhotoToVideoContract.Model, PhotoToVideoContract.PhotoToVideoTemplateView> implements PhotoToVideoContract.Presenter {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public PhotoToVideoTemplateSelectPresenter(PhotoToVideoContract.Model model, PhotoToVideoContract.PhotoToVideoTemplateView rootView) {
        super(model, rootView);
    }

    public void loadTemplates() {
        // Because of subscribeOn, the model's lambda, including its wait on the copy lock, runs on
        // an io thread rather than the main thread.
        mModel.getLocalTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getLocalTemplateObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    @Override
    public void fetchTemplates(int type, String category, int page, int filterPrivacy) {
        mModel.getTemplates(type, category, page, filterPrivacy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<BaseJson<List<PhotoToVideoTemplateEntity>>>() {
                    // Fetched from the view once, when fetchTemplates creates this observer, and
                    // used for every callback of that request.
                    BaseObserver<List<PhotoToVideoTemplateEntity>> resultObserver = mRootView.getTemplateListObserver();

                    @Override
                    public void onNext(BaseJson<List<PhotoToVideoTemplateEntity>> listBaseJson) {
                        // A response that arrives but reports failure becomes onError with the
                        // server's code and message. The upstream still completes afterwards, so
                        // onComplete reaches resultObserver too.
                        if (listBaseJson.isSuccess()) {
                            resultObserver.onNext(listBaseJson.getData());
                        } else {
                            resultObserver.onError(listBaseJson.getCode(), listBaseJson.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        resultObserver.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors go through BaseObserver's own onError first, then to the
                        // view's observer.
                        super.onError(e);
                        resultObserver.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwards the disposable so the view side can cancel the request.
                        resultObserver.onSubscribe(d);
                    }
                });
    }
}
