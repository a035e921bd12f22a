/*
 * Makes MyCreationContract.MyCreationModel resolve to the MineModel instance that Dagger provides.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MyCreationContract;
import com.seldeno.picent.mvp.model.MineModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MineModule {

    @Binds
    abstract MyCreationContract.MyCreationModel bindBuilder(MineModel model);
}
