/*
 * Dagger resolves each request for DiscoveryContract.Model to an injected DiscoveryModel; this
 * module declares no scope.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.mvp.contract.DiscoveryContract;
import com.seldeno.picent.mvp.model.DiscoveryModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds DiscoveryModel as the DiscoveryContract.Model implementation.
 */
@Module
public abstract class DiscoveryModule {

  @Binds
  abstract DiscoveryContract.Model bindDiscoveryModel(DiscoveryModel model);

}
