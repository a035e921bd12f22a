/*
 * Binds PhotosModel as the AlbumContract5.Model implementation for Dagger injection.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.AlbumContract5;
import com.seldeno.picent.mvp.model.PhotosModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PhotosModule {

  @Binds
  abstract AlbumContract5.Model bindPhotosModel(PhotosModel model);

}
