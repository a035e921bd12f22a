/*
 * Declares the activity-scoped Dagger component that injects VipActivity2 using the shared
 * AppComponent and VipModule.
 */
package app.di.component;

import com.welbetro.album.ui.activity.VipActivity2;

import app.di.module.VipModule;
import app.mvp.contract.VipContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = VipModule.class)
public interface VipActivity2Component {
    void inject(VipActivity2 activity);

    @Component.Builder
    interface Builder {
        /**
         * The VipView passed here is bound as is, and VipActivity3Component takes the same view
         * type and module.
         */
        @BindsInstance
        Builder setView(VipContract.VipView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        VipActivity2Component build();
    }
}
