package app.di.component;

import com.welbetro.album.ui.activity.BeautyActivity;

import app.di.module.BeautyModule;
import app.mvp.contract.BitmapContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.b.c.a
@Component(dependencies = com.jess.arms.b.a.a.class, modules = BeautyModule.class)
public interface BeautyComponent {
    /**
     * Injects one activity. Both builder values must be set, and neither may be null.
     */
    void inject(BeautyActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds this exact BitmapView instance for anything in BeautyModule that depends on it.
         */
        @BindsInstance
        Builder setView(BitmapContract.BitmapView view);

        Builder setAppComponent(com.jess.arms.b.a.a appComponent);

        BeautyComponent build();
    }
}
