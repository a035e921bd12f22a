/*
 * Declares the activity-scoped injector for LotteryActivity. It draws on AppComponent and
 * LotteryModule, and its builder takes the AppComponent and the activity's LotteryView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.LotteryContract;
import com.seldeno.picent.di.module.LotteryModule;
import com.seldeno.picent.mvp.ui.activity.LotteryActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LotteryModule.class)
public interface LotteryComponent {
    void inject(LotteryActivity lotteryActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Binds this view instance itself, so requests for LotteryView receive it.
         */
        @BindsInstance
        Builder lotteryModule(LotteryContract.LotteryView view);

        LotteryComponent build();
    }
}
