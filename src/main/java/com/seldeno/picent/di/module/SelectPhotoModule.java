/*
 * Satisfies AlbumSelectContract.AlbumSelectModel with SelectPhotoModel, so consumers depend on the
 * interface while Dagger supplies the concrete model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.AlbumSelectContract;
import com.seldeno.picent.mvp.model.SelectPhotoModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 */
@Module
public abstract class SelectPhotoModule {
    @Binds
    abstract AlbumSelectContract.AlbumSelectModel bindBuilder(SelectPhotoModel model);
}
