/*
 * Aliases FaceTemplateDetailContract.FaceTemplateDetailContractModel to
 * ChangeFaceTemplateDetailModel, so a component that includes this module resolves the interface
 * to that model; the module creates no object of its own.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FaceTemplateDetailContract;
import com.seldeno.picent.mvp.model.ChangeFaceTemplateDetailModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class ChangeFaceTemplateDetailModule {

    @Binds
    abstract FaceTemplateDetailContract.FaceTemplateDetailContractModel bindBuilder(ChangeFaceTemplateDetailModel model);
}
