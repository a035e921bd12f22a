/*
 * Supplies ChangeFaceModel wherever FaceSortContract.FaceSortContractModel is injected, by
 * aliasing the interface to that class instead of constructing anything itself.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FaceSortContract;
import com.seldeno.picent.mvp.model.ChangeFaceModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class ChangeFaceModule {

    @Binds
    abstract FaceSortContract.FaceSortContractModel bindBuilder(ChangeFaceModel model);
}
