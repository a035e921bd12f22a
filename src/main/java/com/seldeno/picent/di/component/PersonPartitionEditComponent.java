/*
 * Declares the activity-scoped injector for PersonPartitionEditActivity. It draws on AppComponent
 * and PersonPartitionEditModule, and its builder takes the AppComponent and a
 * SimpleContract2.SimpleView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.SimpleContract2;
import com.seldeno.picent.di.module.PersonPartitionEditModule;
import com.seldeno.picent.mvp.ui.activity.PersonPartitionEditActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PersonPartitionEditModule.class)
public interface PersonPartitionEditComponent {
    void inject(PersonPartitionEditActivity personPartitionEditActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Binds this exact view instance, so any request for SimpleContract2.SimpleView in the
         * graph receives it.
         */
        @BindsInstance
        Builder view(SimpleContract2.SimpleView view);

        PersonPartitionEditComponent build();
    }
}
