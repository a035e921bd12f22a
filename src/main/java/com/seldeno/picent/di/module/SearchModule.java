/*
 * Resolves PlaceholderContract.PlaceholderModel to SearchModel, so injecting the interface yields
 * a SearchModel.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PlaceholderContract;
import com.seldeno.picent.mvp.model.SearchModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SearchModule {
    @Binds
    abstract PlaceholderContract.PlaceholderModel bindBuilder(SearchModel model);
}
