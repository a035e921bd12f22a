/*
 * Declares the activity-scoped Dagger component that injects PublishMomentActivity, using
 * PublishDynamicModule and the jess.arms AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.mvp.contract.PublishDynamicContract;
import com.seldeno.picent.di.module.PublishDynamicModule;
import com.seldeno.picent.mvp.ui.activity.PublishMomentActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = PublishDynamicModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface PublishMomentComponent {

    void inject(PublishMomentActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here is bound as PublishDynamicContract.View and must be supplied
         * before build().
         */
        @BindsInstance
        Builder setView(PublishDynamicContract.View view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        PublishMomentComponent build();
    }
}
