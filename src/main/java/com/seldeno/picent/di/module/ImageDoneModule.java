/*
 * Binds DataListContract.DataListModel to ImageDoneModel; Dagger reuses whatever binding exists
 * for ImageDoneModel instead of creating a separate one here.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.DataListContract;
import com.seldeno.picent.mvp.model.ImageDoneModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class ImageDoneModule {

    @Binds
    abstract DataListContract.DataListModel bindBuilder(ImageDoneModel model);
}
