package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.RecommendContract;
import com.seldeno.picent.mvp.model.DiscoveryModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds DiscoveryModel as the RecommendContract.RecommendModel implementation.
 */
@Module
public abstract class DiscoveryModule {

  @Binds
  abstract RecommendContract.RecommendModel bindDiscoveryModel(DiscoveryModel model);

}
