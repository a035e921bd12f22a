/*
 * Binds EffectTemplateContract.EffectTemplateContractModel to ChangeFaceListModel for components
 * that install this module.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.EffectTemplateContract;
import com.seldeno.picent.mvp.model.ChangeFaceListModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class ChangeFaceListModule {

    @Binds
    abstract EffectTemplateContract.EffectTemplateContractModel bindBuilder(ChangeFaceListModel model);
}
