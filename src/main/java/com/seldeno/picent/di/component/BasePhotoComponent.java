/*
 * Activity-scoped Dagger component that injects BasePhotoActivity from AppComponent services,
 * PhotoModule bindings and the PhotoContract.View the caller binds. Dagger generates the
 * implementation, and build requires both the AppComponent and the view.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity;
import com.seldeno.picent.mvp.contract.PhotoContract;
import com.seldeno.picent.di.module.PhotoModule;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PhotoModule.class)
public interface BasePhotoComponent {
    void inject(BasePhotoActivity basePhotoActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(PhotoContract.View view);

        BasePhotoComponent build();
    }
}
