/*
 * Binds OnlineMusicModel as OnlineMusicContract.OnlineMusicModel2, so Dagger supplies it for that
 * interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.OnlineMusicContract;
import com.seldeno.picent.mvp.model.OnlineMusicModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OnlineMusicModule {

  @Binds
  abstract OnlineMusicContract.OnlineMusicModel2 bindOnlineMusicModel(OnlineMusicModel model);

}
