/*
 * Dagger module supplying the model for the photo detail screen through an interface binding.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.mvp.contract.PhotoDetailContract;
import com.seldeno.picent.mvp.model.AlbumPhotoDetailModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds AlbumPhotoDetailModel as the PhotoDetailContract.Model implementation.
 */
@Module
public abstract class AlbumPhotoDetailModule {

  @Binds
  abstract PhotoDetailContract.Model bindAlbumPhotoDetailModel(AlbumPhotoDetailModel model);

}
