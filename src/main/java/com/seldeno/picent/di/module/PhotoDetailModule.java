/*
 * Binds PhotoDetailModel as MatchTemplateContract.MatchTemplateModel, so Dagger supplies it for
 * that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MatchTemplateContract;
import com.seldeno.picent.mvp.model.PhotoDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PhotoDetailModule {

  @Binds
  abstract MatchTemplateContract.MatchTemplateModel bindPhotoDetailModel(PhotoDetailModel model);

}
