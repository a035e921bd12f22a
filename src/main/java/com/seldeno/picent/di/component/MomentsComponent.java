/*
 * Declares the fragment-scoped injector for MomentsFragment. It draws on AppComponent and
 * MomentsModule, and its builder needs the AppComponent and the fragment's MomentsView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.MomentsContract;
import com.seldeno.picent.di.module.MomentsModule;
import com.seldeno.picent.mvp.ui.fragment.MomentsFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MomentsModule.class)
public interface MomentsComponent {
    void injectMomentsFragment(MomentsFragment momentsFragment);

    @Component.Builder
    interface Builder {
        Builder setAppComponent(AppComponent appComponent);

        /**
         * Binds the passed view object itself as the MomentsView in this graph.
         */
        @BindsInstance
        Builder setView(MomentsContract.MomentsView view);

        MomentsComponent build();
    }
}
