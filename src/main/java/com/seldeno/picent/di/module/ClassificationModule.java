/*
 * Resolves AlbumListContract.AlbumListContractModel to ClassificationModel for any component that
 * lists this module. The binding carries no scope, so the object's lifetime follows
 * ClassificationModel's own binding.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.AlbumListContract;
import com.seldeno.picent.mvp.model.ClassificationModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * ClassificationModule
 * ================================================
 */
@Module
public abstract class ClassificationModule {

    @Binds
    abstract AlbumListContract.AlbumListContractModel bindBuilder(ClassificationModel model);
}
