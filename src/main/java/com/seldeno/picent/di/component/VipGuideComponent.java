/*
 * Dagger component, scoped to one activity, that injects VipGuideActivity. Its inject method has a
 * custom name, which Dagger allows for members-injection methods.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.VipOrderContract;
import com.seldeno.picent.di.module.VipGuideModule;
import com.seldeno.picent.mvp.ui.activity.VipGuideActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = VipGuideModule.class)
public interface VipGuideComponent {
    void injectVipGuideActivity(VipGuideActivity vipGuideActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * The guide page is bound as a VipOrderContract.VipOrderView, so VipGuideModule works with
         * the order contract's view.
         */
        @BindsInstance
        Builder view(VipOrderContract.VipOrderView view);

        VipGuideComponent build();
    }
}
