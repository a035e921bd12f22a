/*
 * Binds PublishDynamicContract.Model, from the mvp.contract package, to publishDynamicModel for
 * components that install this module.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.mvp.contract.PublishDynamicContract;
import com.seldeno.picent.mvp.model.publishDynamicModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PublishDynamicModule {
    @Binds
    abstract PublishDynamicContract.Model bindBuilder(publishDynamicModel model);
}
