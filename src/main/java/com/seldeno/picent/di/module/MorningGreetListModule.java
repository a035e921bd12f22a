/*
 * Binds MorningGreetingDetailContract.MorningGreetingDetailModel to MorningGreetListModel;
 * requests for the interface are answered with whatever Dagger supplies for that model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.seldeno.picent.mvp.model.MorningGreetListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MorningGreetListModule {

    @Binds
    abstract MorningGreetingDetailContract.MorningGreetingDetailModel bindBuilder(MorningGreetListModel model);
}
