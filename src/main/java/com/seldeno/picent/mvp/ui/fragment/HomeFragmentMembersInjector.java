package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.HomePresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Each HomeFragment passed to a gets a HomePresenter from the provider.
 */
public final class HomeFragmentMembersInjector implements g_2<HomeFragment> {
    private final Provider<HomePresenter> presenterProvider;

    public HomeFragmentMembersInjector(Provider<HomePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<HomeFragment> create(Provider<HomePresenter> presenterProvider) {
        return new HomeFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(HomeFragment instance) {
        // A null provider throws NullPointerException here rather than at construction.
        e_2.c(instance, presenterProvider.get());
    }
}
