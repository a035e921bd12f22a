/*
 * Binds SimpleContract.SimpleContractModel to BuyModel, so consumers of the interface receive the
 * BuyModel that Dagger creates.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.SimpleContract;
import com.seldeno.picent.mvp.model.BuyModel;

import dagger.Binds;
import dagger.Module;

/**
 * BuyModule
 * <p>
 */
@Module
public abstract class BuyModule {
    @Binds
    abstract SimpleContract.SimpleContractModel bindBuilder(BuyModel model);
}
