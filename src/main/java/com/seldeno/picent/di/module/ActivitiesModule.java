/*
 * Tells Dagger to satisfy any request for ActivityContract.ActivityContractModel with the instance
 * it builds for ActivitiesModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.ActivityContract;
import com.seldeno.picent.mvp.model.ActivitiesModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ActivitiesModule {
    @Binds
    abstract ActivityContract.ActivityContractModel bindBuilder(ActivitiesModel model);
}
