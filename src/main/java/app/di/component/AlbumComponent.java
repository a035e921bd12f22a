/*
 * Declares the fragment-scoped Dagger component that depends on the shared AppComponent, uses
 * AlbumModule and injects an AlbumFragment.
 */
package app.di.component;

import com.welbetro.album.ui.fragment.AlbumFragment;

import app.di.module.AlbumModule;
import app.mvp.contract.AlbumContract;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = AlbumModule.class)
public interface AlbumComponent {
    void inject(AlbumFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance makes the view passed here the graph's AlbumContract.AlbumView binding,
         * and build needs both setters called first.
         */
        @BindsInstance
        Builder setView(AlbumContract.AlbumView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        AlbumComponent build();
    }
}
