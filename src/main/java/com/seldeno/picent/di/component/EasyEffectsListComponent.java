/*
 * Declares the Dagger component that injects EasyEffectsListFragment, drawing on AppComponent and
 * the bindings of EffectsListModule.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.mvp.ui.fragment.EasyEffectsListFragment;
import com.seldeno.picent.di.module.EffectsListModule;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = EffectsListModule.class)
public interface EasyEffectsListComponent {
    void inject(EasyEffectsListFragment easyEffectsListFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(EffectsContract.EffectsView view);

        EasyEffectsListComponent build();
    }
}
