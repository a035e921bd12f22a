/*
 * Binds StickerContract.StickerContractModel to StickerEditModel. StickerEditComponent installs
 * this module, so its graph answers that interface with a StickerEditModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.StickerContract;
import com.seldeno.picent.mvp.model.StickerEditModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class StickerEditModule {

    @Binds
    abstract StickerContract.StickerContractModel bindBuilder(StickerEditModel model);
}
