/*
 * Dagger component, scoped to one activity, that fills the injected fields of both photo-picking
 * activities. It draws shared objects from AppComponent and binds the AlbumSelectView given to its
 * builder, so SelectPhotoModule's providers can depend on that view.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.AlbumSelectContract;
import com.seldeno.picent.di.module.SelectPhotoModule;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.SelectSinglePhotoActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SelectPhotoModule.class)
public interface SelectPhotoComponent {
    void inject(SelectPhotoActivity selectPhotoActivity);

    void inject(SelectSinglePhotoActivity selectSinglePhotoActivity);

    @Component.Builder
    interface SelectPhotoComponentBuilder {
        /**
         * The view is bound as an instance, so module and appComponent must both be called before
         * build; Dagger's generated build throws if either is left unset.
         */
        @BindsInstance
        SelectPhotoComponentBuilder module(AlbumSelectContract.AlbumSelectView view);

        SelectPhotoComponentBuilder appComponent(AppComponent appComponent);

        SelectPhotoComponent build();
    }
}
