/*
 * Dagger module that lets code ask for the cutout process model by its contract interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessModelContract;
import com.seldeno.picent.mvp.model.CutoutProcessModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class CutoutProcessModule {

    /**
     * This requires CutoutProcessModel to be constructible by Dagger.
     */
    @Binds
    abstract CutoutProcessModelContract bindModel(CutoutProcessModel model);
}
