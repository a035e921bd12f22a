/*
 * Maps PrizeRecordContract.PrizeRecordContractModel to PrizeRecordModel, so consumers of the
 * interface get that concrete model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PrizeRecordContract;
import com.seldeno.picent.mvp.model.PrizeRecordModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrizeRecordModule {
    @Binds
    abstract PrizeRecordContract.PrizeRecordContractModel bindBuilder(PrizeRecordModel model);
}
