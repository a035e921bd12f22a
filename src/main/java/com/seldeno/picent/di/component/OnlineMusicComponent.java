/*
 * Declares the fragment-scoped injector for OnlineMusicFragment, drawing on the AppComponent
 * dependency and OnlineMusicModule. The Builder takes the music view and the AppComponent, then
 * build() returns the component used by inject().
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.OnlineMusicContract;
import com.seldeno.picent.di.module.OnlineMusicModule;
import com.seldeno.picent.mvp.ui.fragment.OnlineMusicFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = OnlineMusicModule.class)
public interface OnlineMusicComponent {
    void inject(OnlineMusicFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here becomes the OnlineMusicView instance for bindings in this
         * component.
         */
        @BindsInstance
        Builder view(OnlineMusicContract.OnlineMusicView view);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        OnlineMusicComponent build();
    }
}
