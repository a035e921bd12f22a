/*
 * Binds PhotoToVideoListModel as TemplateContract.Model, so Dagger supplies it wherever that
 * interface is requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.TemplateContract;
import com.seldeno.picent.mvp.model.PhotoToVideoListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PhotoToVideoListModule {

  @Binds
  abstract TemplateContract.Model bindPhotoToVideoListModel(PhotoToVideoListModel model);

}
