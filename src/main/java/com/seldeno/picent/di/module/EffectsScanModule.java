package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PlaceholderContract3;
import com.seldeno.picent.mvp.model.EffectsScanModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds EffectsScanModel as the PlaceholderContract3.Model implementation here.
 */
@Module
public abstract class EffectsScanModule {

  @Binds
  abstract PlaceholderContract3.Model bindEffectsScanModel(EffectsScanModel model);

}
