/*
 * Satisfies CreationRecommendContract.CreationRecommendModel with the CreationModel instance that
 * Dagger builds, through an abstract @Binds alias.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CreationRecommendContract;
import com.seldeno.picent.mvp.model.CreationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CreationModule {

    @Binds
    abstract CreationRecommendContract.CreationRecommendModel bindBuilder(CreationModel model);
}
