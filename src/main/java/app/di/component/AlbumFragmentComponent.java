/*
 * Describes the graph that fills NewChangeFaceFragment's injected fields, combining
 * AlbumFragmentDaggerModule bindings with services from AppComponent for the fragment's lifetime.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.welbetro.album.ui.fragment.NewChangeFaceFragment;

import app.di.module.AlbumFragmentDaggerModule;
import app.mvp.contract.EmptyContract.EmptyView;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = AlbumFragmentDaggerModule.class, dependencies = AppComponent.class)
public interface AlbumFragmentComponent {
    void inject(NewChangeFaceFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds this exact EmptyView into the graph, and build() fails if either this or
         * appComponent was never supplied.
         */
        @BindsInstance
        Builder module(EmptyView view);

        Builder appComponent(AppComponent appComponent);

        AlbumFragmentComponent build();
    }
}
