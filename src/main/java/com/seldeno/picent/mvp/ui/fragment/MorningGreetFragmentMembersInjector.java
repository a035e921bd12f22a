package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MorningGreetPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Uses MorningGreetPresenter; MorningGreetListFragment uses a separate list presenter.
 */
public final class MorningGreetFragmentMembersInjector implements g_2<MorningGreetFragment> {
    private final Provider<MorningGreetPresenter> presenterProvider;

    public MorningGreetFragmentMembersInjector(Provider<MorningGreetPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<MorningGreetFragment> create(Provider<MorningGreetPresenter> presenterProvider) {
        return new MorningGreetFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(MorningGreetFragment instance) {
        // A null provider throws NullPointerException here, not at construction.
        e_2.c(instance, presenterProvider.get());
    }
}
