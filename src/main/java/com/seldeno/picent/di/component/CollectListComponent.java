/*
 * Declares the fragment-scoped injector for CollectListFragment, backed by the AppComponent
 * dependency and CollectListModule. Its Builder takes a view and the AppComponent, and then
 * build() yields the component used by inject().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CutoutTemplateListContract;
import com.seldeno.picent.di.module.CollectListModule;
import com.seldeno.picent.mvp.ui.fragment.CollectListFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = CollectListModule.class)
public interface CollectListComponent {
    void inject(CollectListFragment collectListFragment);

    @Component.Builder
    interface Builder {
        /**
         * The bound view type is CutoutTemplateListContract.CutoutTemplateListView, so the
         * fragment passed here must implement that interface.
         */
        @BindsInstance
        Builder view(CutoutTemplateListContract.CutoutTemplateListView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        CollectListComponent build();
    }
}
