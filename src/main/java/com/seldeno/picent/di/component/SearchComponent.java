/*
 * Declares the activity-scoped injector for SearchActivity, built from AppComponent and
 * SearchModule. SearchComponentImpl implements it, and its builder also needs a PlaceholderView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.PlaceholderContract;
import com.seldeno.picent.di.module.SearchModule;
import com.seldeno.picent.mvp.ui.activity.SearchActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SearchModule.class)
public interface SearchComponent {
    void inject(SearchActivity searchActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Binds the passed PlaceholderView instance itself into the graph.
         */
        @BindsInstance
        Builder module(PlaceholderContract.PlaceholderView view);

        SearchComponent build();
    }
}
