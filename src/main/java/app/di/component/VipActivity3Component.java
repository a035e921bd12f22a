package app.di.component;

import com.welbetro.album.ui.activity.VipActivity3;

import app.di.module.VipModule;
import app.mvp.contract.VipContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.b.c.a
@Component(dependencies = com.jess.arms.b.a.a.class, modules = VipModule.class)
public interface VipActivity3Component {
    /**
     * Same module and view type as VipActivity2Component. Only the injected activity class
     * differs.
     */
    void inject(VipActivity3 activity);

    @Component.Builder
    interface Builder {
        /**
         * The given view object becomes injectable for VipModule dependencies.
         */
        @BindsInstance
        Builder setView(VipContract.VipView view);

        Builder setAppComponent(com.jess.arms.b.a.a appComponent);

        VipActivity3Component build();
    }
}
