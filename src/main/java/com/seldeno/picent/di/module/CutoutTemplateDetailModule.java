/*
 * Binds CutoutTemplateDetailModel as CutoutTemplateDetailContract.CutoutTemplateDetailModel2, so
 * Dagger injects it wherever that interface is requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.seldeno.picent.mvp.model.CutoutTemplateDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutTemplateDetailModule {

  @Binds
  abstract CutoutTemplateDetailContract.CutoutTemplateDetailModel2 bindCutoutTemplateDetailModel(CutoutTemplateDetailModel model);

}
