/*
 * Declares the Dagger component that injects ClassificationFragment. It combines the bindings of
 * ClassificationModule with objects exposed by the jess.arms AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.AlbumListContract;
import com.seldeno.picent.di.module.ClassificationModule;
import com.seldeno.picent.mvp.ui.fragment.ClassificationFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * This component is fragment-scoped: one presenter and model per built component.
 */
@com.jess.arms.di.scope.FragmentScope
@Component(modules = ClassificationModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface ClassificationComponent {

    void inject(ClassificationFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The view passed here is bound as AlbumListContract.AlbumListContractView for any part of
         * this component's graph that asks for that type.
         */
        @BindsInstance
        Builder setView(AlbumListContract.AlbumListContractView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        ClassificationComponent build();

    }

}
