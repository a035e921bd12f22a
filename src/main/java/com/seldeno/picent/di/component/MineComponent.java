/*
 * Declares a fragment-scoped injector that fills both MineFragment and MineFragment2. It draws on
 * AppComponent and MineModule, and its builder takes the AppComponent and one MyCreationView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.MyCreationContract;
import com.seldeno.picent.di.module.MineModule;
import com.seldeno.picent.mvp.ui.fragment.MineFragment;
import com.seldeno.picent.mvp.ui.fragment.MineFragment2;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MineModule.class)
public interface MineComponent {
    /**
     * Both inject methods share this graph, including the single bound MyCreationView.
     */
    void injectMineFragment(MineFragment mineFragment);

    void injectMineFragment2(MineFragment2 mineFragment2);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(MyCreationContract.MyCreationView view);

        MineComponent build();
    }
}
