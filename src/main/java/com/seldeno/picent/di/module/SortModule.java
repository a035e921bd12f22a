/*
 * Dagger module binding SortModel to the sort screen's model interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.core.contract.SortContract;
import com.seldeno.picent.mvp.model.SortModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class SortModule {

    @Binds
    abstract SortContract.Model bindModel(SortModel model);
}
