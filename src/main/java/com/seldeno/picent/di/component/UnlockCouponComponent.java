/*
 * Dagger component, scoped to one activity, that injects UnlockCouponActivity. It uses
 * AppComponent, UnlockCouponModule and the page's view, which is bound at build time.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.UnlockCouponContract;
import com.seldeno.picent.di.module.UnlockCouponModule;
import com.seldeno.picent.mvp.ui.activity.UnlockCouponActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = UnlockCouponModule.class)
public interface UnlockCouponComponent {
    void inject(UnlockCouponActivity unlockCouponActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Binds the page's UnlockCouponView; build fails if view or appComponent was not given
         * first.
         */
        @BindsInstance
        Builder view(UnlockCouponContract.UnlockCouponView view);

        UnlockCouponComponent build();
    }
}
