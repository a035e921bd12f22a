/*
 * Aliases HomePhotosContract.HomePhotosContractModel, from the core contract package, to
 * HomePhotosModel, so any component that installs the module answers requests for the interface
 * with that model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.core.contract.HomePhotosContract;
import com.seldeno.picent.mvp.model.HomePhotosModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class HomePhotosModule {

    @Binds
    abstract HomePhotosContract.HomePhotosContractModel bindBuilder(HomePhotosModel model);
}
