/*
 * Declares the activity-scoped injector for DiscoveryDetailActivity, built on the AppComponent
 * dependency and DiscoveryDetailModule. The Builder takes a view and the AppComponent, and build()
 * returns the component whose inject() fills the activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.NoopContract;
import com.seldeno.picent.di.module.DiscoveryDetailModule;
import com.seldeno.picent.mvp.ui.activity.DiscoveryDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = DiscoveryDetailModule.class)
public interface DiscoveryDetailComponent {
    void inject(DiscoveryDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound type is NoopContract.NoopView, so the view handed in must implement that
         * interface.
         */
        @BindsInstance
        Builder view(NoopContract.NoopView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        DiscoveryDetailComponent build();
    }
}
