/*
 * Declares an activity-scoped Dagger component that depends on AppComponent and uses
 * EffectsUnlockModule. A caller supplies a SettingsContract view and the AppComponent to the
 * builder, calls build, and then injects the unlock activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.SettingsContract;
import com.seldeno.picent.di.module.EffectsUnlockModule;
import com.seldeno.picent.mvp.ui.activity.EffectsUnlockActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EffectsUnlockModule.class)
public interface EffectsUnlockComponent {
    void injectEffectsUnlockActivity(EffectsUnlockActivity effectsUnlockActivity);

    @Component.Builder
    interface Builder {

        /**
         * The unlock activity's view is bound under the SettingsContract view type, so bindings
         * here that request that type receive this object.
         */
        @BindsInstance
        Builder effectsUnlockView(SettingsContract.View effectsUnlockView);

        Builder appComponent(AppComponent appComponent);

        EffectsUnlockComponent build();
    }
}
