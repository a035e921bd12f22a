/*
 * Declares the activity-scoped Dagger component for the frame edit screen, combining
 * FrameEditModule with the app-wide AppComponent. Its Builder binds the FrameSaveView instance
 * directly, and Dagger's generated builder rejects build() when either setter was skipped.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.FrameSaveContract;
import com.seldeno.picent.di.module.FrameEditModule;
import com.seldeno.picent.mvp.ui.activity.FrameEditActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = FrameEditModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface FrameEditActivityComponent {
    void inject(FrameEditActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setModule(FrameSaveContract.FrameSaveView module);
        Builder setAppComponent(com.jess.arms.di.component.AppComponent component);
        FrameEditActivityComponent build();
    }
}
