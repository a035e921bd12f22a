/*
 * Activity-scoped Dagger component that injects CameraPreviewActivity, with
 * CameraPhotoPreviewModule and AppComponent supplying dependencies. The builder method
 * cameraPreviewModule takes the ImageContractView and binds it as an instance; it and appComponent
 * must both be called before build.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.ImageContract;
import com.seldeno.picent.mvp.ui.activity.CameraPreviewActivity;
import com.seldeno.picent.di.module.CameraPhotoPreviewModule;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CameraPhotoPreviewModule.class)
public interface CameraPreviewComponent {
    void inject(CameraPreviewActivity cameraPreviewActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder cameraPreviewModule(ImageContract.ImageContractView view);

        CameraPreviewComponent build();
    }
}
