/*
 * Describes the activity-scoped graph that injects MainActivity from MainDaggerModule bindings and
 * AppComponent's shared services.
 */
package app.di.component;

import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import app.di.module.MainDaggerModule;
import app.mvp.contract.HomeContract.HomeView;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MainDaggerModule.class, dependencies = AppComponent.class)
public interface MainActivityComponent {
    void inject(MainActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds this HomeView instance into the graph, and build() requires it together with
         * appComponent.
         */
        @BindsInstance
        Builder module(HomeView view);

        Builder appComponent(AppComponent appComponent);

        MainActivityComponent build();
    }
}
