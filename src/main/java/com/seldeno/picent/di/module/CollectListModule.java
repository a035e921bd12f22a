/*
 * Lets Dagger answer requests for CutoutTemplateListContract.CutoutTemplateListModel with
 * CollectListModel. The abstract method is never called at runtime; it only declares the binding.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.CutoutTemplateListContract;
import com.seldeno.picent.mvp.model.CollectListModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 * <p>
 */
@Module
public abstract class CollectListModule {

    @Binds
    abstract CutoutTemplateListContract.CutoutTemplateListModel bindBuilder(CollectListModel model);
}
