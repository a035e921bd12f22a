/*
 * Binds PersonPartitionEditModel as SimpleContract2.SimpleModel, so Dagger injects it wherever
 * that interface is requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.SimpleContract2;
import com.seldeno.picent.mvp.model.PersonPartitionEditModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PersonPartitionEditModule {

  @Binds
  abstract SimpleContract2.SimpleModel bindPersonPartitionEditModel(PersonPartitionEditModel model);

}
