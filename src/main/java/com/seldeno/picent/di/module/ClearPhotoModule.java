/*
 * Points AlbumContract.AlbumContractModel2, from the core contract package, at ClearPhotoModel, so
 * injections of that interface receive a ClearPhotoModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.core.contract.AlbumContract;
import com.seldeno.picent.mvp.model.ClearPhotoModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class ClearPhotoModule {
    @Binds
    abstract AlbumContract.AlbumContractModel2 bindBuilder(ClearPhotoModel model);
}
