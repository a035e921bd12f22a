/*
 * Binds FrameSaveContract.FrameSaveModel to FrameEditModel, so the interface is satisfied by that
 * model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FrameSaveContract;
import com.seldeno.picent.mvp.model.FrameEditModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FrameEditModule {
    @Binds
    abstract FrameSaveContract.FrameSaveModel bindBuilder(FrameEditModel model);
}
