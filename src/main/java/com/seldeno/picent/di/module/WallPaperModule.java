/*
 * Resolves FlagContract.FlagModel to WallPaperModel through Dagger's @Binds aliasing.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FlagContract;
import com.seldeno.picent.mvp.model.WallPaperModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class WallPaperModule {
    @Binds
    abstract FlagContract.FlagModel bindBuilder(WallPaperModel model);
}
