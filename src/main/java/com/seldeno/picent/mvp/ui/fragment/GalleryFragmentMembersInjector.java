package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.DiscoveryPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Takes a DiscoveryPresenter, not a gallery-named presenter; keep the constructor and create in
 * step.
 */
public final class GalleryFragmentMembersInjector implements g_2<GalleryFragment> {
    private final Provider<DiscoveryPresenter> presenterProvider;

    public GalleryFragmentMembersInjector(Provider<DiscoveryPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<GalleryFragment> create(Provider<DiscoveryPresenter> presenterProvider) {
        return new GalleryFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(GalleryFragment instance) {
        // get() is called on every injection.
        e_2.c(instance, presenterProvider.get());
    }
}
