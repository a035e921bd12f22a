/*
 * Declares the activity-scoped Dagger component that injects MorningGreetingDetailActivity. It
 * joins MorningDetailModule with objects from the jess.arms AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.MorningGreetingPhotoContract;
import com.seldeno.picent.di.module.MorningDetailModule;
import com.seldeno.picent.mvp.ui.activity.MorningGreetingDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = MorningDetailModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface MorningGreetingDetailComponent {

    void inject(MorningGreetingDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given object as MorningGreetingPhotoContract.MorningGreetingPhotoView for this
         * component's graph; it must be set before build().
         */
        @BindsInstance
        Builder setView(MorningGreetingPhotoContract.MorningGreetingPhotoView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        MorningGreetingDetailComponent build();
    }
}
