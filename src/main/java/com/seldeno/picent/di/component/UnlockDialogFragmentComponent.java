/*
 * Declares the component that injects UnlockDialogFragment, taking shared objects from
 * AppComponent and bindings from UnlockModule under FragmentScope.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.FavoriteContract.FavoriteView;
import com.seldeno.picent.di.module.UnlockModule;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = UnlockModule.class)
public interface UnlockDialogFragmentComponent {
    void inject(UnlockDialogFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Makes the passed view a FavoriteView binding that UnlockModule providers and injected
         * members can request.
         */
        @BindsInstance
        Builder setView(FavoriteView view);

        Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        UnlockDialogFragmentComponent build();
    }
}
