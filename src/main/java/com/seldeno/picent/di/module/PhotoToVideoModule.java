/*
 * Binds PhotoToVideoModel as PhotoToVideoSortContract.Model, so Dagger supplies it wherever that
 * interface is requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.seldeno.picent.mvp.model.PhotoToVideoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PhotoToVideoModule {

  @Binds
  abstract PhotoToVideoSortContract.Model bindPhotoToVideoModel(PhotoToVideoModel model);

}
