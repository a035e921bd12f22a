/*
 * Describes the activity-scoped graph that injects VideoMakerActivity, combining
 * VideoMakerDaggerModule bindings with AppComponent's services.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.welbetro.album.ui.activity.VideoMakerActivity;

import app.di.module.VideoMakerDaggerModule;
import app.mvp.contract.MusicContract.MusicView;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VideoMakerDaggerModule.class, dependencies = AppComponent.class)
public interface VideoMakerComponent {
    void inject(VideoMakerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds this MusicView instance into the graph, and build() refuses to finish while it or
         * appComponent is missing.
         */
        @BindsInstance
        Builder module(MusicView view);

        Builder appComponent(AppComponent appComponent);

        VideoMakerComponent build();
    }
}
