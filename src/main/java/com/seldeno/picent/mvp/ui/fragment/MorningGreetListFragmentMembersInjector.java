package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MorningGreetListPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Uses MorningGreetListPresenter, a separate type from MorningGreetPresenter.
 */
public final class MorningGreetListFragmentMembersInjector implements g_2<MorningGreetListFragment> {
    private final Provider<MorningGreetListPresenter> presenterProvider;

    public MorningGreetListFragmentMembersInjector(Provider<MorningGreetListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<MorningGreetListFragment> create(Provider<MorningGreetListPresenter> presenterProvider) {
        return new MorningGreetListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(MorningGreetListFragment instance) {
        // A new get() call per injected fragment. A null provider fails only here.
        e_2.c(instance, presenterProvider.get());
    }
}
