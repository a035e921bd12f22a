/*
 * Dagger members injector that sets LocalMusicFragment's presenter to a LocalMusicPresenter
 * supplied on demand by a provider.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.LocalMusicPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalMusicFragmentMembersInjector implements MembersInjector<LocalMusicFragment> {
    private final Provider<LocalMusicPresenter> presenterProvider;

    public LocalMusicFragmentMembersInjector(Provider<LocalMusicPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LocalMusicFragment> create(Provider<LocalMusicPresenter> presenterProvider) {
        return new LocalMusicFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LocalMusicFragment instance) {
        // Presenter creation is deferred to this call, so the provider is not touched until a
        // fragment is actually injected.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
