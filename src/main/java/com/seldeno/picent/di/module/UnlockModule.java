/*
 * Resolves FavoriteContract.FavoriteModel to UnlockModel through an abstract @Binds declaration.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FavoriteContract;
import com.seldeno.picent.mvp.model.UnlockModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class UnlockModule {

    @Binds
    abstract FavoriteContract.FavoriteModel bindBuilder(UnlockModel model);
}
