/*
 * Binds SettingContract.SettingModel2 to SettingModel, so the interface resolves to that model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.SettingContract;
import com.seldeno.picent.mvp.model.SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SettingModule {
    @Binds
    abstract SettingContract.SettingModel2 bindBuilder(SettingModel model);
}
