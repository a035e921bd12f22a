/*
 * Declares the fragment-scoped injector for CreationFragment, using the AppComponent dependency
 * and CreationModule. The Builder needs the recommend view and the AppComponent before build()
 * returns the component whose inject() fills the fragment.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CreationRecommendContract;
import com.seldeno.picent.di.module.CreationModule;
import com.seldeno.picent.mvp.ui.fragment.CreationFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 创作中心
 *
 */
@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = CreationModule.class)
public interface CreationComponent {
    void inject(CreationFragment activity);

    @Component.Builder
    interface Builder {
        /**
         * The view supplied here becomes the CreationRecommendView instance for every binding in
         * this component.
         */
        @BindsInstance
        Builder view(CreationRecommendContract.CreationRecommendView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        CreationComponent build();
    }
}
