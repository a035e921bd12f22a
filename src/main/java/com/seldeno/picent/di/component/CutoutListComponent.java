/*
 * Declares a fragment-scoped Dagger component that depends on AppComponent and takes its bindings
 * from CutoutListModule. A caller must give the builder both the cutout list view and the
 * AppComponent, call build, and then pass either the buy list fragment or the plain list fragment
 * to one of the two inject overloads.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.seldeno.picent.di.module.CutoutListModule;
import com.seldeno.picent.mvp.ui.fragment.BuyCutoutListFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = CutoutListModule.class)
public interface CutoutListComponent {
    void inject(BuyCutoutListFragment buyCutoutListFragment);

    void inject(CutoutListFragment cutoutListFragment);

    @Component.Builder
    interface Builder {

        /**
         * The view is bound as a ready-made instance, so any binding in this component that asks
         * for this view type receives the same object that was passed here.
         */
        @BindsInstance
        Builder view(CutoutTemplateListAdContract.CutoutTemplateListAdView cutoutListView);

        Builder appComponent(AppComponent appComponent);

        CutoutListComponent build();
    }
}
