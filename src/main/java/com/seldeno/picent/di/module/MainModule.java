/*
 * Resolves MainContract.UpdateModel, from the core contract package, to MainModel for any
 * component that lists this module among its modules.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.core.contract.MainContract;
import com.seldeno.picent.mvp.model.MainModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * MainModule
 * <p>
 */
@Module
public abstract class MainModule {

    @Binds
    abstract MainContract.UpdateModel bindBuilder(MainModel model);
}
