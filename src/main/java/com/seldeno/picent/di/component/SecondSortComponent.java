/*
 * Declares the activity-scoped injector for SecondSortActivity, using the AppComponent dependency
 * and SecondSortModule. The Builder needs a view and the AppComponent before build() returns the
 * component whose inject() fills the activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.AlbumContract;
import com.seldeno.picent.di.module.SecondSortModule;
import com.seldeno.picent.mvp.ui.activity.SecondSortActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = SecondSortModule.class)
public interface SecondSortComponent {

    void inject(SecondSortActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The bound type is AlbumContract.AlbumContractView, so the activity supplies an object
         * implementing it.
         */
        @BindsInstance
        Builder view(AlbumContract.AlbumContractView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        SecondSortComponent build();
    }
}
