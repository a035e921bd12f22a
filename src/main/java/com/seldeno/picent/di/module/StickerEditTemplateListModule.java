/*
 * Aliases StickerTemplateContract.StickerTemplateModel to StickerEditTemplateListModel; @Binds
 * needs its single parameter type to be assignable to the return type, so the model must implement
 * that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.StickerTemplateContract;
import com.seldeno.picent.mvp.model.StickerEditTemplateListModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class StickerEditTemplateListModule {

    @Binds
    abstract StickerTemplateContract.StickerTemplateModel bindBuilder(StickerEditTemplateListModel model);
}
