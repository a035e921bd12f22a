/*
 * Activity base for photo screens that wires an injected PhotoPresenter plus a hand-built
 * TransformPresenter. It implements the album, photo-list, photo and transform view contracts with
 * observer methods that all return null. initData creates the TransformPresenter, then calls
 * initView, initData() and initListener in that order, and onDestroy tears the TransformPresenter
 * down. Subclasses override only the hooks and observers their screen uses.
 */
package com.seldeno.picent.app.base.albumbase;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.contract.AlbumContract4;
import com.seldeno.picent.contract.PhotoListContract;
import com.seldeno.picent.mvp.contract.PhotoContract;
import com.seldeno.picent.mvp.contract.TransformContract;
import com.seldeno.picent.di.component.BasePhotoComponentImpl;
import com.seldeno.picent.mvp.model.TransformModel;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.MediaData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.model.entity.TransformData;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.seldeno.picent.mvp.presenter.PhotoPresenter;
import com.seldeno.picent.mvp.presenter.TransformPresenter;

import io.reactivex.Observer;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class BasePhotoActivity extends BaseAlbumActivity<PhotoPresenter> implements AlbumContract4.AlbumView, PhotoListContract.PhotoListView, PhotoContract.View, TransformContract.View {

    /**
     * Protected so subclasses can call it; null before initData runs and after onDestroy.
     */
    protected TransformPresenter transformPresenter;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the component with this activity as the view and injects this activity through
        // it.
        BasePhotoComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Not injected: built directly with a TransformModel given null and this activity as its
        // view, before the hooks so they can use it.
        transformPresenter = new TransformPresenter(new TransformModel(null), this);
        // Hooks run in this fixed order, so initData and initListener can rely on whatever
        // initView set up.
        initView();
        initData();
        initListener();
    }

    /**
     * Sub-class should override it for well-organized code.
     */
    protected void initView() {

    }

    /**
     * Sub-class should override it for well-organized code.
     */
    protected void initData() {

    }

    /**
     * Sub-class should override it for well-organized code.
     */
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData ran; clearing the field afterwards drops
        // the reference.
        if (transformPresenter != null) {
            transformPresenter.onDestroy();
        }
        transformPresenter = null;
    }

    /**
     * Every contract observer below returns null here; a subclass overrides the ones its screen
     * needs, and the annotations mark null as a permitted result.
     */
    @Nullable
    @Override
    public Observer<AlbumExt> observeAlbum() {
        return null;
    }

    @Nullable
    @Override
    public Observer<Boolean> observeSuccess() {
        return null;
    }

    /**
     * The photo list argument is ignored in this default.
     */
    @Nullable
    @Override
    public Observer<Boolean> observeDelete(@NotNull List<PhotoEntity> photoEntity) {
        return null;
    }

    @Nullable
    @Override
    public Observer<List<IHeader>> headersObserver() {
        return null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Observer<AlbumExt> observeAlbumSelected() {
        return null;
    }

    @Nullable
    @Override
    public Observer<List<PhotoEntity>> photosObserver() {
        return null;
    }

    @Nullable
    @Override
    public Observer<AlbumExt> observeCurrentAlbum() {
        return null;
    }

    /**
     * albumEntity is ignored in this default.
     */
    @Nullable
    @Override
    public Observer<Boolean> observeAlbumCheck(@NotNull AlbumEntity albumEntity) {
        return null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Observer<AlbumExt> observeAlbumChange() {
        return null;
    }

    @Nullable
    @Override
    public Observer<List<PhotoEntity>> selectedPhotosObserver() {
        return null;
    }

    @Nullable
    @Override
    public Observer<TransformData> transformDataObserver() {
        return null;
    }

    @Nullable
    @Override
    public Observer<TransformData> transformResultObserver() {
        return null;
    }

    @Nullable
    @Override
    public Observer<ScrollbarData> observeScrollbar() {
        return null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Observer<List<AlbumExt>> observeAlbumList() {
        return null;
    }

    @Nullable
    @Override
    public Observer<List<List<PhotoEntity>>> groupedPhotosObserver() {
        return null;
    }

    @Nullable
    @Override
    public Observer<Unit> observeDone() {
        return null;
    }

    /**
     * total is ignored in this default.
     */
    @Nullable
    @Override
    public Observer<Boolean> observeProgress(int total) {
        return null;
    }

    @Nullable
    @Override
    public Observer<MediaData> observeMediaData() {
        return null;
    }

    @Nullable
    @Override
    public Observer<WeixinData> observeWeixinData() {
        return null;
    }

    @Nullable
    @Override
    public Observer<Boolean> observeFlag() {
        return null;
    }

    @Nullable
    @Override
    public Observer<AlbumExt> albumObserver() {
        return null;
    }

    /**
     * files is ignored in this default.
     */
    @Nullable
    @Override
    public Observer<Boolean> observePhotoSave(@NotNull List<PhotoEntity> files) {
        return null;
    }
}
