package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MinePresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Uses MinePresenter, the same type as MineFragmentMembersInjector.
 */
public final class MineFragment2MembersInjector implements g_2<MineFragment2> {
    private final Provider<MinePresenter> presenterProvider;

    public MineFragment2MembersInjector(Provider<MinePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<MineFragment2> create(Provider<MinePresenter> presenterProvider) {
        return new MineFragment2MembersInjector(presenterProvider);
    }

    @Override
    public void a(MineFragment2 instance) {
        // Fetches a presenter on every injection. Scope decides whether it is shared.
        e_2.c(instance, presenterProvider.get());
    }
}
