/*
 * Dagger members injector for UnlockDialogFragment. It holds a provider of UnlockPresenter, and
 * each injectMembers call fetches a presenter from it and passes it to
 * BaseAlbumDialogFragment_MembersInjector.injectPresenter for the fragment instance.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import com.seldeno.picent.app.base.BaseAlbumDialogFragment_MembersInjector;
import com.seldeno.picent.mvp.presenter.UnlockPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockDialogFragment_MembersInjector implements MembersInjector<UnlockDialogFragment> {

    /**
     * Queried once per injectMembers call; whether each get returns a new or a shared presenter
     * depends on the provider's binding.
     */
    private final Provider<UnlockPresenter> presenterProvider;


    public UnlockDialogFragment_MembersInjector(
                                                Provider<UnlockPresenter> presenterProvider
                                                ) {
        
        
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<UnlockDialogFragment> create(
                                                                Provider<UnlockPresenter> presenterProvider
                                                                ) {
        return new UnlockDialogFragment_MembersInjector(
                                                                presenterProvider
                                        );
    }

    @Override
    public void injectMembers(UnlockDialogFragment instance) {
                                                            // Only the presenter is injected; no field declared
                                                            // on UnlockDialogFragment itself is set here.
                                                            BaseAlbumDialogFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }

}
