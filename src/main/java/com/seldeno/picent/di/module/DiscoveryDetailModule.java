/*
 * Binds DiscoveryDetailModel as NoopContract.NoopModel, so Dagger injects it wherever that
 * interface is requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.NoopContract;
import com.seldeno.picent.mvp.model.DiscoveryDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DiscoveryDetailModule {

  @Binds
  abstract NoopContract.NoopModel bindDiscoveryDetailModel(DiscoveryDetailModel model);

}
