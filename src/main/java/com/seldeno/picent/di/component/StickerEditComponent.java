/*
 * Declares an activity-scoped Dagger component that injects StickerEditActivity, combining
 * StickerEditModule's bindings with what AppComponent exposes. build() needs both the view and the
 * AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.StickerContract;
import com.seldeno.picent.di.module.StickerEditModule;
import com.seldeno.picent.mvp.ui.activity.StickerEditActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

/**
 * ================================================
 * 这里演示和{@link AppComponent}的依赖,
 * 请注意{@link Component}的{@link Component#dependencies()}一项
 * <p>
 * <p>
 */
@ActivityScope
@Component(modules = StickerEditModule.class, dependencies = AppComponent.class)
public interface StickerEditComponent {
    void inject(StickerEditActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(StickerContract.StickerView view);

        Builder appComponent(AppComponent appComponent);

        StickerEditComponent build();
    }
}
