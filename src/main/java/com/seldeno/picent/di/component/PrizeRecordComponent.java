/*
 * Declares the activity-scoped injector for PrizeRecordActivity. It draws on AppComponent and
 * PrizeRecordModule, and its builder takes the AppComponent and the activity's
 * PrizeRecordContractView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.PrizeRecordContract;
import com.seldeno.picent.di.module.PrizeRecordModule;
import com.seldeno.picent.mvp.ui.activity.PrizeRecordActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PrizeRecordModule.class)
public interface PrizeRecordComponent {
    void inject(PrizeRecordActivity prizeRecordActivity);

    @Component.Builder
    interface Builder {
        Builder setAppComponent(AppComponent appComponent);

        /**
         * Binds the given view itself into the graph as the PrizeRecordContractView.
         */
        @BindsInstance
        Builder setModule(PrizeRecordContract.PrizeRecordContractView view);

        PrizeRecordComponent build();
    }
}
