/*
 * Binds EffectsListModel as EffectsContract.EffectsModel, so Dagger supplies it for that
 * interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.mvp.model.EffectsListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EffectsListModule {

  @Binds
  abstract EffectsContract.EffectsModel bindEffectsListModel(EffectsListModel model);

}
