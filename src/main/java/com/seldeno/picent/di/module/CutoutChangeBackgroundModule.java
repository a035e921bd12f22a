/*
 * Aliases ChangeBackgroundContract.AlbumModel2, from the core contract package, to
 * CutoutChangeBackgroundModel for any component that installs this module.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.core.contract.ChangeBackgroundContract;
import com.seldeno.picent.mvp.model.CutoutChangeBackgroundModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutChangeBackgroundModule {

    @Binds
    abstract ChangeBackgroundContract.AlbumModel2 bindBuilder(CutoutChangeBackgroundModel model);
}
