/*
 * Aliases FrameTemplateContract.FrameTemplateContractModel to FrameEditTemplateListModel; Dagger
 * hands out the latter whenever a component installing this module needs the interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FrameTemplateContract;
import com.seldeno.picent.mvp.model.FrameEditTemplateListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FrameEditTemplateListModule {
    @Binds
    abstract FrameTemplateContract.FrameTemplateContractModel bindBuilder(FrameEditTemplateListModel model);
}
