/*
 * Dagger component, scoped to one activity, that injects WallPaperActivity. It draws on
 * AppComponent and WallPaperModule, with a FlagView bound at build time.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.FlagContract;
import com.seldeno.picent.di.module.WallPaperModule;
import com.seldeno.picent.mvp.ui.activity.WallPaperActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = WallPaperModule.class)
public interface WallPaperComponent {
    void injectWallPaperActivity(WallPaperActivity wallPaperActivity);

    @Component.Builder
    interface Builder {
        Builder setAppComponent(AppComponent appComponent);

        /**
         * The builder's setter names differ from the other components', but Dagger matches them by
         * their types; both must be called before build.
         */
        @BindsInstance
        Builder setView(FlagContract.FlagView view);

        WallPaperComponent build();
    }
}
