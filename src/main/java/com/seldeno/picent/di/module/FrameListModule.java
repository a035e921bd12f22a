/*
 * Resolves FrameTemplateListContract.FrameTemplateListContractModel to FrameListModel for
 * components that list this module among their modules.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.mvp.model.FrameListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FrameListModule {
    @Binds
    abstract FrameTemplateListContract.FrameTemplateListContractModel bindBuilder(FrameListModel model);
}
