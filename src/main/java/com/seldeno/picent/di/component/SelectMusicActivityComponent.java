/*
 * Declares the activity-scoped Dagger component for the music selection screen, combining
 * SelectMusicModule with the app-wide AppComponent. Its Builder binds the PlainContractView
 * instance directly, and Dagger's generated builder rejects build() if either setter was skipped.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.PlainContract;
import com.seldeno.picent.di.module.SelectMusicModule;
import com.seldeno.picent.mvp.ui.activity.SelectMusicActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = SelectMusicModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface SelectMusicActivityComponent {
    void inject(SelectMusicActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setModule(PlainContract.PlainContractView module);
        Builder setAppComponent(com.jess.arms.di.component.AppComponent component);
        SelectMusicActivityComponent build();
    }
}
