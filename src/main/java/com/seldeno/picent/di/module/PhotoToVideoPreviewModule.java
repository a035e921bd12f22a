/*
 * Binds PhotoToVideoPreviewModel as MusicContract.Model, so Dagger supplies it wherever that
 * interface is requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MusicContract;
import com.seldeno.picent.mvp.model.PhotoToVideoPreviewModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PhotoToVideoPreviewModule {

  @Binds
  abstract MusicContract.Model bindPhotoToVideoPreviewModel(PhotoToVideoPreviewModel model);

}
