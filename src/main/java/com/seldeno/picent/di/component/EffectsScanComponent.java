/*
 * Declares an activity-scoped Dagger component that depends on AppComponent and uses
 * EffectsScanModule. A caller supplies the scan view and the AppComponent to the builder, calls
 * build, and then injects the scan activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.mvp.contract.EffectsScanContract;
import com.seldeno.picent.di.module.EffectsScanModule;
import com.seldeno.picent.mvp.ui.activity.EffectsScanActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EffectsScanModule.class)
public interface EffectsScanComponent {
    void injectEffectsScanActivity(EffectsScanActivity effectsScanActivity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the passed view as an instance, so bindings in this graph that ask for this view
         * type get this exact object.
         */
        @BindsInstance
        Builder effectsScanView(EffectsScanContract.View effectsScanView);

        Builder appComponent(AppComponent appComponent);

        EffectsScanComponent build();
    }
}
