/*
 * Makes VipOrderContract.VipOrderModel resolve to VipGuideModel for components that install this
 * module.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.VipOrderContract;
import com.seldeno.picent.mvp.model.VipGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VipGuideModule {

    @Binds
    abstract VipOrderContract.VipOrderModel bindBuilder(VipGuideModel model);
}
