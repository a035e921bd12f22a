/*
 * Declares the activity-scoped injector for CoinDetailActivity. It draws shared objects from the
 * AppComponent it depends on and from CoinDetailModule. Its Builder must receive the coin-detail
 * view and the AppComponent before build() returns the component whose inject() fills the
 * activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CoinDetailContract;
import com.seldeno.picent.di.module.CoinDetailModule;
import com.seldeno.picent.mvp.ui.activity.CoinDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * ================================================
 * 金币详情
 *
 */
@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = CoinDetailModule.class)
public interface CoinDetailComponent {
    void inject(CoinDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given object directly into the graph, so any binding here that needs a
         * CoinDetailView gets this instance.
         */
        @BindsInstance
        Builder view(CoinDetailContract.CoinDetailView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        CoinDetailComponent build();
    }
}
