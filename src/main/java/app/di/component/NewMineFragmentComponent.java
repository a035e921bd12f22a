/*
 * Describes the fragment-scoped graph that injects NewMineFragment, combining NewMineDaggerModule
 * bindings with AppComponent's services.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.welbetro.album.ui.fragment.NewMineFragment;

import app.di.module.NewMineDaggerModule;
import app.mvp.contract.BuyCountContract.BuyCountView;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = NewMineDaggerModule.class, dependencies = AppComponent.class)
public interface NewMineFragmentComponent {
    void inject(NewMineFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The BuyCountView passed here is bound into the graph, and build() fails unless it and
         * appComponent are both set.
         */
        @BindsInstance
        Builder module(BuyCountView view);

        Builder appComponent(AppComponent appComponent);

        NewMineFragmentComponent build();
    }
}
