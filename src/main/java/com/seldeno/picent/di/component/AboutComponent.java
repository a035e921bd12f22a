/*
 * Declares the activity-scoped Dagger graph that injects AboutActivity from AboutModule and the
 * bindings AppComponent exports. Its builder takes the update view as a bound instance and needs
 * the AppComponent before build().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.di.module.AboutModule;
import com.seldeno.picent.mvp.ui.activity.AboutActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = AboutModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface AboutComponent {
    void inject(AboutActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UpdateContract.UpdateContractView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        AboutComponent build();
    }
}
