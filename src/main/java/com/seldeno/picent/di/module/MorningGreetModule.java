/*
 * Binds MorningGreetModel as MorningGreetingContract.MorningGreetingModel, so Dagger injects it
 * for that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MorningGreetingContract;
import com.seldeno.picent.mvp.model.MorningGreetModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MorningGreetModule {

  @Binds
  abstract MorningGreetingContract.MorningGreetingModel bindMorningGreetModel(MorningGreetModel model);

}
