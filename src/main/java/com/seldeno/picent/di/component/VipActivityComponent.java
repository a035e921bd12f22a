/*
 * Declares the activity-scoped Dagger component that injects VipActivity, using AppComponent
 * objects and the bindings of VipModule. Both the AppComponent and the view must be set on its
 * builder before build().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.PayContract;
import com.seldeno.picent.di.module.VipModule;
import com.seldeno.picent.mvp.ui.activity.VipActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Description: 负责vip界面注入的 component
 */
@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = VipModule.class)
public interface VipActivityComponent {

    void inject(VipActivity activity);

    @Component.Builder
    interface VipActivityComponentBuilder {
        VipActivityComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        @BindsInstance
        VipActivityComponentBuilder view(PayContract.PayView view);

        VipActivityComponent build();
    }
}
