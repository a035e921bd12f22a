/*
 * Declares a fragment-scoped Dagger component that injects HomeFragment using HomeModule's
 * bindings plus whatever AppComponent exposes. Its builder needs both the view and the
 * AppComponent before build().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.BlankContract;
import com.seldeno.picent.di.module.HomeModule;
import com.seldeno.picent.mvp.ui.fragment.HomeFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

/**
 * ================================================
 * 这里演示和{@link AppComponent}的依赖,
 * 请注意{@link Component}的{@link Component#dependencies()}一项
 * <p>
 * HomeComponent
 * <p>
 */
@FragmentScope
@Component(modules = HomeModule.class, dependencies = AppComponent.class)
public interface HomeComponent {
    void inject(HomeFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BlankContract.BlankContractView view);

        Builder appComponent(AppComponent appComponent);

        HomeComponent build();
    }
}
