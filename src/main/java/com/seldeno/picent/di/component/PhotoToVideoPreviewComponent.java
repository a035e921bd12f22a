/*
 * Declares an activity-scoped Dagger component that depends on AppComponent and uses
 * PhotoToVideoPreviewModule. A caller binds a MusicContract view and the AppComponent through the
 * builder, calls build, and then passes either of the two preview activities to the matching
 * inject overload.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.MusicContract;
import com.seldeno.picent.di.module.PhotoToVideoPreviewModule;
import com.seldeno.picent.mvp.ui.activity.LanSongPreviewActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoPreviewActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PhotoToVideoPreviewModule.class)
public interface PhotoToVideoPreviewComponent {
    void inject(LanSongPreviewActivity lanSongPreviewActivity);

    void inject(PhotoToVideoPreviewActivity photoToVideoPreviewActivity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the passed view as an instance; either activity this component injects works with
         * bindings built around this one object.
         */
        @BindsInstance
        Builder view(MusicContract.View2 view);

        Builder appComponent(AppComponent appComponent);

        PhotoToVideoPreviewComponent build();
    }
}
