/*
 * Binds MomentsContract.MomentsModel2 to MomentsModel, so consumers ask for the interface and
 * receive that model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MomentsContract;
import com.seldeno.picent.mvp.model.MomentsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MomentsModule {

    @Binds
    abstract MomentsContract.MomentsModel2 bindBuilder(MomentsModel model);
}
