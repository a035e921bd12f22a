/*
 * Binds PlainContract.PlainContractModel to SelectMusicModel; the abstract method only declares
 * the alias, and Dagger never calls it at runtime.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PlainContract;
import com.seldeno.picent.mvp.model.SelectMusicModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class SelectMusicModule {

    @Binds
    abstract PlainContract.PlainContractModel bindBuilder(SelectMusicModel model);
}
