/*
 * Declares the activity-scoped Dagger component that depends on the shared AppComponent, uses
 * CameraModule and injects a CameraActivity.
 */
package app.di.component;

import com.welbetro.album.ui.activity.CameraActivity;

import app.di.module.CameraModule;
import app.mvp.contract.TextRecognitionContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = CameraModule.class)
public interface CameraComponent {
    void inject(CameraActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The TextRecognitionView passed here becomes this graph's view binding, supplied by the
         * caller rather than by a module.
         */
        @BindsInstance
        Builder setView(TextRecognitionContract.TextRecognitionView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        CameraComponent build();
    }
}
