/*
 * Aliases MorningGreetingPhotoContract.MorningGreetingPhotoModel to MorningDetailModel wherever a
 * component that installs this module injects that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.MorningGreetingPhotoContract;
import com.seldeno.picent.mvp.model.MorningDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MorningDetailModule {

    @Binds
    abstract MorningGreetingPhotoContract.MorningGreetingPhotoModel bindBuilder(MorningDetailModel model);
}
