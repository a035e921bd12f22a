/*
 * Makes SignInContract.SignInContractModel resolve to SignInModel wherever a component that
 * installs this module injects it.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.SignInContract;
import com.seldeno.picent.mvp.model.SignInModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SignInModule {
    @Binds
    abstract SignInContract.SignInContractModel bindBuilder(SignInModel model);
}
