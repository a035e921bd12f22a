/*
 * Declares the activity-scoped Dagger component that depends on the shared AppComponent, uses
 * BeautyModule and injects a BeautyActivity.
 */
package app.di.component;

import com.welbetro.album.ui.activity.BeautyActivity;

import app.di.module.BeautyModule;
import app.mvp.contract.BitmapContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = BeautyModule.class)
public interface BeautyComponent {
    void inject(BeautyActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance makes the given view the graph's BitmapContract.BitmapView binding, and
         * build needs it and the AppComponent set first.
         */
        @BindsInstance
        Builder setView(BitmapContract.BitmapView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        BeautyComponent build();
    }
}
