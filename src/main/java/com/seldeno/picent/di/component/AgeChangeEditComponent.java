/*
 * Declares an activity-scoped injector whose graph comes from EffectEditModule and the
 * AppComponent, and which can fill both EffectEditActivity and AgeChangeEditActivity from that one
 * graph.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.BitmapToStringContract;
import com.seldeno.picent.di.module.EffectEditModule;
import com.seldeno.picent.mvp.ui.activity.AgeChangeEditActivity;
import com.seldeno.picent.mvp.ui.activity.EffectEditActivity;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = EffectEditModule.class,dependencies = com.jess.arms.di.component.AppComponent.class)
public interface AgeChangeEditComponent {
    void inject(EffectEditActivity activity);
    void inject(AgeChangeEditActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here becomes a binding in the graph, so any binding that needs a
         * BitmapToStringView gets this exact object for the life of the component.
         */
        @BindsInstance
        AgeChangeEditComponent.Builder view(BitmapToStringContract.BitmapToStringView view);
        AgeChangeEditComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        AgeChangeEditComponent build();
    }
}
