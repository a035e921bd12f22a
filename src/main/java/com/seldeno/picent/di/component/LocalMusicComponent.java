/*
 * Declares the fragment-scoped injector for LocalMusicFragment. It draws on AppComponent and
 * LocalMusicModule, and its builder needs the AppComponent and the fragment's LocalMusicView.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.LocalMusicContract;
import com.seldeno.picent.di.module.LocalMusicModule;
import com.seldeno.picent.mvp.ui.fragment.LocalMusicFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = LocalMusicModule.class)
public interface LocalMusicComponent {
    void inject(LocalMusicFragment localMusicFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Puts the passed view object into the graph as the LocalMusicView binding.
         */
        @BindsInstance
        Builder localMusicModule(LocalMusicContract.LocalMusicView view);

        LocalMusicComponent build();
    }
}
