/*
 * Binds PayContract.PayModel to VipModel, so injecting the interface yields VipModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PayContract;
import com.seldeno.picent.mvp.model.VipModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VipModule {

    @Binds
    abstract PayContract.PayModel bindBuilder(VipModel model);
}
