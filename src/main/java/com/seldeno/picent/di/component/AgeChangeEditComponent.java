package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.BitmapToStringContract;
import com.seldeno.picent.di.module.EffectEditModule;
import com.seldeno.picent.mvp.ui.activity.AgeChangeEditActivity;
import com.seldeno.picent.mvp.ui.activity.EffectEditActivity;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.b.c.a
@Component(modules = EffectEditModule.class,dependencies = com.jess.arms.b.a.a.class)
public interface AgeChangeEditComponent {
    void injectEffectEditActivity(EffectEditActivity activity);
    void injectAgeChangeEditActivity(AgeChangeEditActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        AgeChangeEditComponent.Builder view(BitmapToStringContract.BitmapToStringView view);
        /**
         * Required dependency. build() throws IllegalStateException if it was never set.
         */
        AgeChangeEditComponent.Builder appComponent(com.jess.arms.b.a.a appComponent);
        AgeChangeEditComponent build();
    }
}
