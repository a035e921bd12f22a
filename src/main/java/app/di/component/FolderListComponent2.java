/*
 * Describes the fragment-scoped graph that injects FolderListFragment, combining
 * FolderListDaggerModule bindings with AppComponent's shared services.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.welbetro.album.ui.fragment.FolderListFragment;

import app.di.module.FolderListDaggerModule;
import app.mvp.contract.MediaContract.MediaView2;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = FolderListDaggerModule.class, dependencies = AppComponent.class)
public interface FolderListComponent2 {
    void inject(FolderListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds this MediaView2 instance into the graph, and build() needs both it and
         * appComponent before it succeeds.
         */
        @BindsInstance
        Builder module(MediaView2 view);

        Builder appComponent(AppComponent appComponent);

        FolderListComponent2 build();
    }
}
