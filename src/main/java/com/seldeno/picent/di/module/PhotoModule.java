package com.seldeno.picent.di.module;

import com.seldeno.picent.mvp.contract.PhotoContract;
import com.seldeno.picent.mvp.model.PhotoModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds PhotoModel as the PhotoContract.Model implementation here.
 */
@Module
public abstract class PhotoModule {

  @Binds
  abstract PhotoContract.Model bindPhotoModel(PhotoModel model);

}
