/*
 * Binds SecondSortModel as AlbumContract.AlbumContractModel, so Dagger supplies it for that
 * interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.AlbumContract;
import com.seldeno.picent.mvp.model.SecondSortModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SecondSortModule {

  @Binds
  abstract AlbumContract.AlbumContractModel bindSecondSortModel(SecondSortModel model);

}
