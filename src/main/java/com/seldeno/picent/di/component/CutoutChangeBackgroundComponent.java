/*
 * Declares the activity-scoped injector for CutoutChangeBackgroundActivity, combining the
 * AppComponent dependency with CutoutChangeBackgroundModule. The Builder takes the view and the
 * AppComponent, and build() returns the component whose inject() fills the activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.AlbumContract3;
import com.seldeno.picent.di.module.CutoutChangeBackgroundModule;
import com.seldeno.picent.mvp.ui.activity.CutoutChangeBackgroundActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 抠图背景
 *
 */
@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = CutoutChangeBackgroundModule.class)
public interface CutoutChangeBackgroundComponent {
    void inject(CutoutChangeBackgroundActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view type is AlbumContract3.AlbumView, so the activity supplies an object
         * implementing that interface.
         */
        @BindsInstance
        Builder view(AlbumContract3.AlbumView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        CutoutChangeBackgroundComponent build();
    }
}
