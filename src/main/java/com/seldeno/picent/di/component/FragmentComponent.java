/*
 * Declares one Dagger component that can inject three photo fragments, using AppComponent and
 * PhotosModule bindings.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.AlbumContract5;
import com.seldeno.picent.di.module.PhotosModule;
import com.seldeno.picent.mvp.ui.fragment.PhotosFragment;
import com.seldeno.picent.mvp.ui.fragment.SelectPhotosFragment;
import com.seldeno.picent.mvp.ui.fragment.SelectSinglePhotoFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = PhotosModule.class)
public interface FragmentComponent {
    void inject(PhotosFragment photosFragment);

    void inject(SelectPhotosFragment selectPhotosFragment);

    void inject(SelectSinglePhotoFragment selectSinglePhotoFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * The bound View2 instance is the view every injected fragment's dependencies see for this
         * component.
         */
        @BindsInstance
        Builder view(AlbumContract5.View2 view);

        FragmentComponent build();
    }
}
