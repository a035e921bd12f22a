/*
 * Declares the activity-scoped Dagger component that injects VipActivity3 using the shared
 * AppComponent and VipModule.
 */
package app.di.component;

import com.welbetro.album.ui.activity.VipActivity3;

import app.di.module.VipModule;
import app.mvp.contract.VipContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = VipModule.class)
public interface VipActivity3Component {
    void inject(VipActivity3 activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given VipView as is, and apart from its target class this component matches
         * VipActivity2Component.
         */
        @BindsInstance
        Builder setView(VipContract.VipView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        VipActivity3Component build();
    }
}
