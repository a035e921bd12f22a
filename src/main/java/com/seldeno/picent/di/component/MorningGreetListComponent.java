/*
 * Declares the fragment-scoped injector for MorningGreetListFragment, using the AppComponent
 * dependency and MorningGreetListModule. MorningGreetListComponentImpl implements it, and its
 * build() throws unless both Builder values were supplied.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.seldeno.picent.di.module.MorningGreetListModule;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetListFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = MorningGreetListModule.class)
public interface MorningGreetListComponent {
    void inject(MorningGreetListFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The bound type is MorningGreetingDetailContract.MorningGreetingDetailView, which the
         * presenter's view provider serves.
         */
        @BindsInstance
        Builder view(MorningGreetingDetailContract.MorningGreetingDetailView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        MorningGreetListComponent build();
    }
}
