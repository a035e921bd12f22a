/*
 * Binds CutoutModel as the BannerContract.BannerModel implementation for Dagger injection.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.mvp.model.CutoutModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutModule {

  @Binds
  abstract BannerContract.BannerModel bindCutoutModel(CutoutModel model);

}
