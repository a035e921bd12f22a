package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.AlbumContract4;
import com.seldeno.picent.mvp.model.PhotoModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds PhotoModel as the AlbumContract4.AlbumModel2 implementation here.
 */
@Module
public abstract class PhotoModule {

  @Binds
  abstract AlbumContract4.AlbumModel2 bindPhotoModel(PhotoModel model);

}
