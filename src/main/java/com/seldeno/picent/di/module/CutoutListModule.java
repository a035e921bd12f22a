/*
 * Binds CutoutTemplateListAdContract.CutoutTemplateListAdModel to CutoutListModel; asking for the
 * interface returns whatever instance Dagger provides for CutoutListModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.seldeno.picent.mvp.model.CutoutListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutListModule {

    @Binds
    abstract CutoutTemplateListAdContract.CutoutTemplateListAdModel bindBuilder(CutoutListModel model);
}
