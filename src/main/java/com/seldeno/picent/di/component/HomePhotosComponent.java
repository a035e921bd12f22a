/*
 * Declares the fragment-scoped Dagger graph that injects HomePhotosFragment, combining
 * HomePhotosModule with the bindings AppComponent exports.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.PhotoToVideoContract;
import com.seldeno.picent.di.module.HomePhotosModule;
import com.seldeno.picent.mvp.ui.fragment.HomePhotosFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(modules = HomePhotosModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface HomePhotosComponent {

    void inject(HomePhotosFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds the photo-to-video view as an instance, so HomePhotosModule can depend on it
         * without providing it.
         */
        @BindsInstance
        Builder view(PhotoToVideoContract.PhotoToVideoView view);


        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        HomePhotosComponent build();
    }
}
