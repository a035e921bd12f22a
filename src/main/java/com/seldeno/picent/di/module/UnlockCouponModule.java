/*
 * Binds UnlockCouponContract.UnlockCouponModel2 to UnlockCouponModel, so consumers of the
 * interface receive that model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.UnlockCouponContract;
import com.seldeno.picent.mvp.model.UnlockCouponModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class UnlockCouponModule {

    @Binds
    abstract UnlockCouponContract.UnlockCouponModel2 bindBuilder(UnlockCouponModel model);
}
