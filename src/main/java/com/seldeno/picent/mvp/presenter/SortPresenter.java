/*
 * Drives the sort screen from SortModel. The recommended-image, album-list, named-album and
 * self-photo loads each subscribe on an io thread and deliver on the Android main thread to an
 * observer supplied by the view. Only the recommendation result is reshaped here; the other loads
 * pass the model's output through unchanged. Injected collaborators are cleared in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.core.contract.SortContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@Deprecated
@FragmentScope
public class SortPresenter extends BasePresenter<SortContract.Model, SortContract.View> implements SortContract.Presenter {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public SortPresenter(SortContract.Model model, SortContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void loadRecommendImage() {
        mModel.getRecommendImages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<BaseJson<List<List<RecommendImageEntity>>>>() {
                    Observer<RecommendImageEntity> resultObserver = mRootView.getRecommendImageObserver();

                    @Override
                    public void onNext(BaseJson<List<List<RecommendImageEntity>>> listBaseJson) {
                        // Only the first image of the first inner list is passed on, and the rest
                        // of the response is ignored. A success with a null or empty outer list,
                        // or a null or empty first inner list, becomes an error saying there is no
                        // recommended image. An unsuccessful response becomes a server-error
                        // message.
                        if (listBaseJson.isSuccess()) {
                            List<List<RecommendImageEntity>> result = listBaseJson.getData();
                            if (result != null && !result.isEmpty()) {
                                List<RecommendImageEntity> recommendImageEntities = result.get(0);
                                if (recommendImageEntities != null && !recommendImageEntities.isEmpty()) {
                                    RecommendImageEntity recommendImageEntity = recommendImageEntities.get(0);
                                    resultObserver.onNext(recommendImageEntity);
                                } else {
                                    resultObserver.onError(new Throwable("没有推荐美图"));
                                }
                            } else {
                                resultObserver.onError(new Throwable("没有推荐美图"));
                            }
                        } else {
                            resultObserver.onError(new Throwable("服务器错误"));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Stream errors pass through BaseObserver's handling before reaching the
                        // view's observer.
                        super.onError(t);
                        resultObserver.onError(t);
                    }
                });
    }

    public void loadAlbums() {
        // Album assembly, including each album's count and photo loading, runs on io; the results
        // arrive on the main thread while the view's lifecycle is active.
        mModel.getAlbums()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAlbumsObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    public void reset() {

    }

    public void loadAlbumByName(String albumName) {
        // The model inserts an album with this name, so each call creates a new custom album.
        // Nothing reaches the view if the insert reports an id of 0 or less.
        mModel.getAlbumByName(albumName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAlbumObserver());
    }

    public void loadSelfPhotoVideo(int count) {
        // count only limits the fallback list that the model builds when no camera day has more
        // than 5 photos.
        mModel.getSelfPhotoVideoData(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.getSelfPhotoVideoObserver());
    }
}
