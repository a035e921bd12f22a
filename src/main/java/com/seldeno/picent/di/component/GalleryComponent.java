/*
 * Declares the fragment-scoped injector for GalleryFragment, which reuses DiscoveryModule together
 * with the AppComponent dependency. The Builder takes a DiscoveryContract.View and the
 * AppComponent before build().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.mvp.contract.DiscoveryContract;
import com.seldeno.picent.di.module.DiscoveryModule;
import com.seldeno.picent.mvp.ui.fragment.GalleryFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = DiscoveryModule.class)
public interface GalleryComponent {
    void inject(GalleryFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here is the DiscoveryContract.View instance for every binding in this
         * component.
         */
        @BindsInstance
        Builder view(DiscoveryContract.View view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        GalleryComponent build();
    }
}
