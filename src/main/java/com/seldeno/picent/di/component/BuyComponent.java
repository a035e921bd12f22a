/*
 * Fragment-scoped Dagger component that injects BuyFragment from AppComponent services, BuyModule
 * bindings and a SimpleContractView bound through the builder. Both builder inputs must be set
 * before build, and scoped objects live as long as the built component.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.SimpleContract;
import com.seldeno.picent.di.module.BuyModule;
import com.seldeno.picent.mvp.ui.fragment.BuyFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = BuyModule.class)
public interface BuyComponent {
    void inject(BuyFragment buyFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(SimpleContract.SimpleContractView view);

        BuyComponent build();
    }
}
