/*
 * Declares a fragment-scoped injector with two targets, FrameListFragment and
 * BuyFrameListFragment. It draws on AppComponent and FrameListModule, and its builder takes the
 * AppComponent and one FrameTemplateListContractView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.di.module.FrameListModule;
import com.seldeno.picent.mvp.ui.fragment.BuyFrameListFragment;
import com.seldeno.picent.mvp.ui.fragment.FrameListFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FrameListModule.class)
public interface FrameListComponent {
    /**
     * Both inject methods fill their fragment from this one graph, which holds a single bound view
     * instance.
     */
    void injectFrameList(FrameListFragment frameListFragment);

    void inject(BuyFrameListFragment buyFrameListFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(FrameTemplateListContract.FrameTemplateListContractView view);

        FrameListComponent build();
    }
}
