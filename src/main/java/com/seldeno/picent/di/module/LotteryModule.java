/*
 * Binds LotteryContract.LotteryModel2 to LotteryModel, so injections of the interface receive that
 * model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.LotteryContract;
import com.seldeno.picent.mvp.model.LotteryModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LotteryModule {

    @Binds
    abstract LotteryContract.LotteryModel2 bindBuilder(LotteryModel model);
}
