/*
 * Binds EditModel as the FilterContract.FilterModel implementation for Dagger injection.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.mvp.model.EditModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditModule {

  @Binds
  abstract FilterContract.FilterModel bindEditModel(EditModel model);

}
