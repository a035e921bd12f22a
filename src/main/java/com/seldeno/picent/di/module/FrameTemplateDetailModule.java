/*
 * Maps FrameTemplateDetailContract.FrameTemplateDetailContractModel onto FrameTemplateDetailModel;
 * the abstract method only declares the binding and is never invoked.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FrameTemplateDetailContract;
import com.seldeno.picent.mvp.model.FrameTemplateDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FrameTemplateDetailModule {
    @Binds
    abstract FrameTemplateDetailContract.FrameTemplateDetailContractModel bindBuilder(FrameTemplateDetailModel model);
}
