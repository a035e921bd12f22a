/*
 * Describes the activity-scoped graph that injects TaskCenterActivity from TaskCenterDaggerModule
 * bindings plus AppComponent's shared services.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.welbetro.album.ui.activity.TaskCenterActivity;

import app.di.module.TaskCenterDaggerModule;
import app.mvp.contract.SignInContract.SignInView;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = TaskCenterDaggerModule.class, dependencies = AppComponent.class)
public interface TaskCenterComponent {
    void inject(TaskCenterActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The SignInView given here becomes the graph's SignInView binding, and build() needs both
         * it and appComponent.
         */
        @BindsInstance
        Builder module(SignInView view);

        Builder appComponent(AppComponent appComponent);

        TaskCenterComponent build();
    }
}
