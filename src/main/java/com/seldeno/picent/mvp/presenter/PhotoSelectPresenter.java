package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.contract.PhotoSelectContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of PhotoSelectActivity: adds the chosen photos to an album.
 */
@ActivityScope
public class PhotoSelectPresenter extends BasePresenter<PhotoSelectContract.Model, PhotoSelectContract.PhotoSelectView> {

    @Inject
    public PhotoSelectPresenter(PhotoSelectContract.Model model, PhotoSelectContract.PhotoSelectView rootView) {
        super(model, rootView);
    }

    /**
     * Stores the photos and links them to the album; the result goes to createResultObserver.
     */
    public void selectPhotosForAlbum(List<PhotoEntity> photos, long albumId) {
        mModel.markPhotos(photos, albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.createResultObserver());
    }
}
