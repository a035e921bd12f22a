/*
 * Declares a fragment-scoped Dagger component that depends on AppComponent and uses
 * PhotoToVideoListModule. One builder call binds a single list view, and the built component can
 * then inject either the plain list fragment or the buy list fragment through its own method.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.TemplateContract;
import com.seldeno.picent.di.module.PhotoToVideoListModule;
import com.seldeno.picent.mvp.ui.fragment.BuyPhotoToVideoListFragment;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoListFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = PhotoToVideoListModule.class)
public interface PhotoToVideoListComponent {
    void injectPhotoToVideoListFragment(PhotoToVideoListFragment photoToVideoListFragment);

    void injectBuyPhotoToVideoListFragment(BuyPhotoToVideoListFragment buyPhotoToVideoListFragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds the given view as an instance for both fragments this component injects; bindings
         * that ask for TemplateContract.View2 receive this object.
         */
        @BindsInstance
        Builder view(TemplateContract.View2 photoToVideoListView);

        Builder appComponent(AppComponent appComponent);

        PhotoToVideoListComponent build();
    }
}
