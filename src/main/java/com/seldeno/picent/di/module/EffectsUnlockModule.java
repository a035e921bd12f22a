/*
 * Binds EffectsUnlockModel as SettingsContract.Model, so Dagger supplies it for that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.SettingsContract;
import com.seldeno.picent.mvp.model.EffectsUnlockModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EffectsUnlockModule {

  @Binds
  abstract SettingsContract.Model bindEffectsUnlockModel(EffectsUnlockModel model);

}
