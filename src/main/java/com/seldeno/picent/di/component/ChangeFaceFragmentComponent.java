/*
 * Declares the Dagger component that injects a ChangeFaceFragment at fragment scope, using objects
 * exposed by the AppComponent plus the bindings of ChangeFaceModule. Its builder must receive the
 * AppComponent and the view before build().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.FaceSortContract;
import com.seldeno.picent.di.module.ChangeFaceModule;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Description: 负责换脸界面注入的 component
 */
@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = ChangeFaceModule.class)
public interface ChangeFaceFragmentComponent {

    void inject(ChangeFaceFragment fragment);

    @Component.Builder
    interface ChangeFaceFragmentComponentBuilder {
        ChangeFaceFragmentComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        @BindsInstance
        ChangeFaceFragmentComponentBuilder view(FaceSortContract.FaceSortContractView view);

        ChangeFaceFragmentComponent build();
    }
}
