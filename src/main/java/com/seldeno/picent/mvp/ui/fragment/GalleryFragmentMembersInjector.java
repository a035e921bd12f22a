/*
 * Dagger members injector that fills GalleryFragment's presenter with a DiscoveryPresenter, the
 * type its provider is declared with.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.DiscoveryPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragmentMembersInjector implements MembersInjector<GalleryFragment> {
    private final Provider<DiscoveryPresenter> presenterProvider;

    public GalleryFragmentMembersInjector(Provider<DiscoveryPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GalleryFragment> create(Provider<DiscoveryPresenter> presenterProvider) {
        return new GalleryFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GalleryFragment instance) {
        // Changing the presenter type GalleryFragment expects means changing the Provider type
        // here, in the constructor and in create together.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
