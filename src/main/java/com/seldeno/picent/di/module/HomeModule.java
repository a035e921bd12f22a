/*
 * Binds BlankContract.BlankContractModel to HomeModel. HomeComponent installs this module, so
 * HomeFragment's graph resolves the interface to HomeModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.BlankContract;
import com.seldeno.picent.mvp.model.HomeModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * HomeModule
 * <p>
 */
@Module
public abstract class HomeModule {

    @Binds
    abstract BlankContract.BlankContractModel bindBuilder(HomeModel model);
}
