/*
 * Fragment-scoped Dagger component that injects ChangeFaceListFragment through
 * injectChangeFaceListFragment. The builder binds an EffectTemplateContractView as an instance and
 * takes the AppComponent; ChangeFaceListModule and AppComponent supply the other dependencies, and
 * build requires both inputs.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.EffectTemplateContract;
import com.seldeno.picent.di.module.ChangeFaceListModule;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceListFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = ChangeFaceListModule.class)
public interface ChangeFaceListComponent {
    void injectChangeFaceListFragment(ChangeFaceListFragment changeFaceListFragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(EffectTemplateContract.EffectTemplateContractView view);

        Builder appComponent(AppComponent appComponent);

        ChangeFaceListComponent build();
    }
}
