/*
 * Declares the fragment-scoped injector for FrameEditTemplateListFragment. It takes services from
 * AppComponent and bindings from FrameEditTemplateListModule, and its builder must receive both
 * the AppComponent and the fragment's FrameTemplateContractView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.FrameTemplateContract;
import com.seldeno.picent.di.module.FrameEditTemplateListModule;
import com.seldeno.picent.mvp.ui.fragment.FrameEditTemplateListFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FrameEditTemplateListModule.class)
public interface FrameEditTemplateListComponent {
    void inject(FrameEditTemplateListFragment frameEditTemplateListFragment);

    @Component.Builder
    interface FrameEditTemplateListComponentBuilder {
        /**
         * Binds the given view instance itself, so every request for FrameTemplateContractView in
         * this graph receives that object.
         */
        @BindsInstance
        FrameEditTemplateListComponentBuilder module(FrameTemplateContract.FrameTemplateContractView view);

        FrameEditTemplateListComponentBuilder appComponent(AppComponent appComponent);

        FrameEditTemplateListComponent build();
    }
}
