/*
 * Makes Dagger supply the AboutModel instance wherever an UpdateContract.UpdateContractModel is
 * requested.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.mvp.model.AboutModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AboutModule {

    @Binds
    abstract UpdateContract.UpdateContractModel bindBuilder(AboutModel model);
}
