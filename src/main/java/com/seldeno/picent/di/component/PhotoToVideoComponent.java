/*
 * Declares a fragment-scoped injector for PhotoToVideoFragment whose graph comes from
 * PhotoToVideoModule and the AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.seldeno.picent.di.module.PhotoToVideoModule;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoFragment;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(modules = PhotoToVideoModule.class,dependencies = com.jess.arms.di.component.AppComponent.class)
public interface PhotoToVideoComponent {
    void injectPhotoToVideoFragment(PhotoToVideoFragment mFragment);

    @Component.Builder
    interface Builder {
        /**
         * The View2 instance bound here is the one the graph provides for that type, so a separate
         * component must be built for each fragment view.
         */
        @BindsInstance
        PhotoToVideoComponent.Builder view(PhotoToVideoSortContract.View2 view);
        PhotoToVideoComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        PhotoToVideoComponent build();
    }
}
