/*
 * Declares the activity-scoped Dagger component that injects MainActivity2, combining objects
 * exposed by the AppComponent with the bindings of MainModule. Its builder must be given the
 * AppComponent and the view before build().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.UpdateContract2;
import com.seldeno.picent.di.module.MainModule;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Description: 负责 MainActivity2 注入的 component
 */
@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = {MainModule.class})
public interface MainActivity2Component {

    void inject(MainActivity2 activity);

    @Component.Builder
    interface MainActivity2ComponentBuilder {
        MainActivity2ComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        @BindsInstance
        MainActivity2ComponentBuilder view(UpdateContract2.UpdateView view);

        MainActivity2Component build();
    }
}
