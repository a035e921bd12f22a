/*
 * Declares a fragment-scoped injector for EffectsListFragment, built from EffectsListModule and
 * the AppComponent services.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.di.module.EffectsListModule;
import com.seldeno.picent.mvp.ui.fragment.EffectsListFragment;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(modules = EffectsListModule.class,dependencies = com.jess.arms.di.component.AppComponent.class)
public interface EffectsListFragmentComponent {
    void injectEffectsListFragment(EffectsListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The EffectsView given here is bound as is, so each built component carries exactly one
         * view.
         */
        @BindsInstance
        EffectsListFragmentComponent.Builder view(EffectsContract.EffectsView view);
        EffectsListFragmentComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        EffectsListFragmentComponent build();
    }
}
