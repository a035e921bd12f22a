/*
 * Dagger component, scoped to one activity, that injects SettingActivity. It combines
 * AppComponent's shared objects with SettingModule's providers.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.SettingContract;
import com.seldeno.picent.di.module.SettingModule;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SettingModule.class)
public interface SettingComponent {
    void inject(SettingActivity settingActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Binds the activity's SettingView into the graph so SettingModule can use it; it must be
         * supplied before build.
         */
        @BindsInstance
        Builder module(SettingContract.SettingView view);

        SettingComponent build();
    }
}
