/*
 * Declares the fragment-scoped injector for FrameFragment. It draws services from AppComponent and
 * extra bindings from FrameModule, and its builder needs both the AppComponent and the fragment's
 * view before build.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.FrameCategoryContract;
import com.seldeno.picent.di.module.FrameModule;
import com.seldeno.picent.mvp.ui.fragment.FrameFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FrameModule.class)
public interface FrameComponent {
    void inject(FrameFragment frameFragment);

    @Component.Builder
    interface Builder {
        Builder setAppComponent(AppComponent appComponent);

        /**
         * Binds the given view object itself into the graph, so any request for
         * FrameCategoryContractView gets that one instance.
         */
        @BindsInstance
        Builder setModule(FrameCategoryContract.FrameCategoryContractView view);

        FrameComponent build();
    }
}
