/*
 * Describes the fragment-scoped graph that injects PhotoListFragment, drawing on
 * PhotoListDaggerModule bindings and the services exposed by AppComponent.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.welbetro.album.ui.fragment.PhotoListFragment;

import app.di.module.PhotoListDaggerModule;
import app.mvp.contract.AlbumDetailContract.AlbumDetailView;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = PhotoListDaggerModule.class, dependencies = AppComponent.class)
public interface PhotoListFragmentComponent {
    void inject(PhotoListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds this AlbumDetailView instance into the graph, and build() fails if either it or
         * appComponent was not supplied.
         */
        @BindsInstance
        Builder module(AlbumDetailView view);

        Builder appComponent(AppComponent appComponent);

        PhotoListFragmentComponent build();
    }
}
