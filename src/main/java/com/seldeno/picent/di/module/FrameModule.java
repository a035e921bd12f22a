/*
 * Binds FrameCategoryContract.FrameCategoryContractModel to FrameModel, so injecting the interface
 * yields a FrameModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FrameCategoryContract;
import com.seldeno.picent.mvp.model.FrameModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FrameModule {
    @Binds
    abstract FrameCategoryContract.FrameCategoryContractModel bindBuilder(FrameModel model);
}
