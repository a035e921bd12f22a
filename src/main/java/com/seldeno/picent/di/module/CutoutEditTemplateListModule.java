/*
 * Makes CutoutTemplateContract.CutoutTemplateModel resolve to CutoutEditTemplateListModel wherever
 * a component that includes this module injects it.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CutoutTemplateContract;
import com.seldeno.picent.mvp.model.CutoutEditTemplateListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutEditTemplateListModule {

    @Binds
    abstract CutoutTemplateContract.CutoutTemplateModel bindBuilder(CutoutEditTemplateListModel model);
}
