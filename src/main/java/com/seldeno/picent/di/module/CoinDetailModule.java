/*
 * Binds CoinDetailContract.CoinDetailModel2 to the concrete CoinDetailModel, so consumers depend
 * only on the interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CoinDetailContract;
import com.seldeno.picent.mvp.model.CoinDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CoinDetailModule {

    @Binds
    abstract CoinDetailContract.CoinDetailModel2 bindBuilder(CoinDetailModel model);
}
