/*
 * Binds EffectEditModel as BitmapToStringContract.BitmapToStringModel, so Dagger supplies it for
 * that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.BitmapToStringContract;
import com.seldeno.picent.mvp.model.EffectEditModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EffectEditModule {

  @Binds
  abstract BitmapToStringContract.BitmapToStringModel bindEffectEditModel(EffectEditModel model);

}
