/*
 * Binds CutoutSaveContract.CutoutSaveModel to CutoutEditModel, so injecting the interface yields
 * that model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.mvp.model.CutoutEditModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutEditModule {
    @Binds
    abstract CutoutSaveContract.CutoutSaveModel bindBuilder(CutoutEditModel model);
}
