/*
 * Dagger component scoped to one fragment rather than an activity; it injects SortFragment from
 * AppComponent and SortModule.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.core.contract.SortContract;
import com.seldeno.picent.di.module.SortModule;
import com.seldeno.picent.mvp.ui.fragment.SortFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = SortModule.class)
public interface SortComponent {
    void inject(SortFragment sortFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * SortContract.View is bound as an instance, so SortModule's model binding and anything
         * needing the view resolve inside this fragment-scoped graph.
         */
        @BindsInstance
        Builder view(SortContract.View view);

        SortComponent build();
    }
}
