/*
 * Declares one injector for two photo fragments, built from an AppComponent dependency and
 * PhotosModule with the view bound through its builder.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.AlbumContract5;
import com.seldeno.picent.di.module.PhotosModule;
import com.seldeno.picent.mvp.ui.fragment.PhotosFragment;
import com.seldeno.picent.mvp.ui.fragment.SelectPhotosFragment;

/**
 * FragmentScope bindings exist once per component instance, so both fragments injected by one
 * instance share them.
 */
@com.jess.arms.di.scope.FragmentScope
@dagger.Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = PhotosModule.class)
public interface PhotosComponent {
    void injectPhotos(PhotosFragment photosFragment);

    void injectSelectPhotos(SelectPhotosFragment selectPhotosFragment);

    @dagger.Component.Builder
    interface PhotosComponentBuilder {
        PhotosComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        @dagger.BindsInstance
        PhotosComponentBuilder module(AlbumContract5.View2 module);

        PhotosComponent build();
    }
}
