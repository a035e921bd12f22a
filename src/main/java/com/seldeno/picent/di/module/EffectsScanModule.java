/*
 * Dagger resolves each request for EffectsScanContract.Model to an injected EffectsScanModel; this
 * module declares no scope.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.mvp.contract.EffectsScanContract;
import com.seldeno.picent.mvp.model.EffectsScanModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds EffectsScanModel as the EffectsScanContract.Model implementation here.
 */
@Module
public abstract class EffectsScanModule {

  @Binds
  abstract EffectsScanContract.Model bindEffectsScanModel(EffectsScanModel model);

}
