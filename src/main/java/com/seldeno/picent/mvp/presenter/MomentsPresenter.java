/*
 * Loads pages of moments for an info type and a user, and merges them into a list that the caller
 * owns. Each of the three callback methods picks one of the view's observers, decides the request
 * anchor and whether to append, and then delegates to the single private loader. That loader wraps
 * the chosen observer in a BaseObserver, so each signal passes through the base class before it
 * reaches the view. The view always receives the caller's own list object, already updated.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.contract.MomentsContract;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class MomentsPresenter extends BasePresenter<MomentsContract.MomentsModel2, MomentsContract.MomentsView>
        implements MomentsContract.MomentsCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    /**
     * Page size sent as the last argument of every model request.
     */
    private final int pageSize = 10;

    @Inject
    public MomentsPresenter(MomentsContract.MomentsModel2 model, MomentsContract.MomentsView rootView) {
        super(model, rootView);

    }

    /**
     * Shared loader. It returns without a request when observer is null. moments belongs to the
     * caller and is changed in place.
     */
    private void loadMoments(int infoType, int userId, int lastId, List<MomentsEntity> moments, Observer<List<MomentsEntity>> observer, boolean add) {
        if (observer == null) {
            return;
        }
        // The model receives lastId as the anchor: 0 from onMomentsLoaded and onMomentsMore, and
        // the id of the list's last item from onMomentsRefreshed.
        mModel.loadMoments(infoType, userId, lastId, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<List<MomentsEntity>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        observer.onComplete();
                    }

                    @Override
                    public void onNext(List<MomentsEntity> entities) {
                        super.onNext(entities);
                        // Replace mode empties the caller's list first, so it holds only the new
                        // page; in append mode, with 10 items held and 10 arriving, the list grows
                        // to 20.
                        if (!add) {
                            moments.clear();
                        }
                        moments.addAll(entities);
                        observer.onNext(moments);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        observer.onError(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        observer.onSubscribe(d);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @Override
    public void onMomentsLoaded(int infoType, int userId, List<MomentsEntity> moments) {
        // Starts from anchor 0 in replace mode and reports through observeMomentsMore.
        loadMoments(infoType, userId, 0, moments, mRootView.observeMomentsMore(), false);

    }

    @Override
    public void onMomentsRefreshed(int infoType, int userId, List<MomentsEntity> moments) {
        Observer<List<MomentsEntity>> observer = mRootView.observeMoments();
        // Checked here too, so that a missing observer returns before the list is read for its
        // last item.
        if (observer == null) {
            return;
        }
        MomentsEntity lastMoment = CollectionsKt.getLastOrNull(moments);
        // An empty list gives anchor 0; a list ending with the moment of id 42 sends 42 as lastId
        // and appends the reply.
        loadMoments(infoType, userId, (lastMoment == null ? 0 : lastMoment.getId()), moments, observer, true);
    }

    @Override
    public void onMomentsMore(int infoType, int userId, List<MomentsEntity> moments) {
        // Same request as onMomentsLoaded, anchor 0 and replace mode, but the result goes to
        // observeMomentsRefresh.
        loadMoments(infoType, userId, 0, moments, mRootView.observeMomentsRefresh(), false);

    }


}
