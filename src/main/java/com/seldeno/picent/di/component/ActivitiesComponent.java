/*
 * Declares the activity-scoped Dagger graph that injects ActivitiesActivity, using
 * ActivitiesModule plus the bindings exported by AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.ActivityContract;
import com.seldeno.picent.di.module.ActivitiesModule;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = ActivitiesModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface ActivitiesComponent {
    void inject(ActivitiesActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here becomes a binding in this graph, so module providers can request
         * ActivityContract.ActivityContractView directly.
         */
        @BindsInstance
        Builder activity(ActivityContract.ActivityContractView view);
        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        ActivitiesComponent build();
    }
}
