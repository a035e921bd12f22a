/*
 * Satisfies LocalMusicContract.LocalMusicModel2 with LocalMusicModel; the module stays abstract
 * because its only method is a @Binds declaration with no body.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.LocalMusicContract;
import com.seldeno.picent.mvp.model.LocalMusicModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class LocalMusicModule {

    @Binds
    abstract LocalMusicContract.LocalMusicModel2 bindBuilder(LocalMusicModel model);
}
