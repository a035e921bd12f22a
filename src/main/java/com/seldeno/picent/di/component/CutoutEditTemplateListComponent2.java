/*
 * Declares a fragment-scoped injector for CutoutEditTemplateListFragment whose graph is made from
 * CutoutEditTemplateListModule plus the AppComponent services.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CutoutTemplateContract;
import com.seldeno.picent.di.module.CutoutEditTemplateListModule;
import com.seldeno.picent.mvp.ui.fragment.CutoutEditTemplateListFragment;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(modules = CutoutEditTemplateListModule.class,dependencies = com.jess.arms.di.component.AppComponent.class)
public interface CutoutEditTemplateListComponent2 {
    void injectCutoutEditTemplateListFragment(CutoutEditTemplateListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The CutoutTemplateView passed here is bound directly into the graph; one built component
         * therefore carries one view, and build() needs it together with the AppComponent.
         */
        @BindsInstance
        CutoutEditTemplateListComponent2.Builder view(CutoutTemplateContract.CutoutTemplateView view);
        CutoutEditTemplateListComponent2.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        CutoutEditTemplateListComponent2 build();
    }
}
