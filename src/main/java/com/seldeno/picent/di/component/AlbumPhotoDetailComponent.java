/*
 * Activity-scoped Dagger component for PhotoDetailActivity that takes shared services from
 * AppComponent and bindings from AlbumPhotoDetailModule. Its builder binds the PhotoDetailView as
 * an instance and takes the AppComponent, and build needs both; DaggerAlbumPhotoDetailComponent
 * implements it.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.di.module.AlbumPhotoDetailModule;
import com.seldeno.picent.mvp.contract.PhotoDetailContract;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = AlbumPhotoDetailModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface AlbumPhotoDetailComponent {
    void inject(PhotoDetailActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        AlbumPhotoDetailComponent.Builder view(PhotoDetailContract.PhotoDetailView view);

        AlbumPhotoDetailComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        AlbumPhotoDetailComponent build();
    }
}
