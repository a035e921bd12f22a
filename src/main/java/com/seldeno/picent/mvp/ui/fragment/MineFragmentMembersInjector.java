package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MinePresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Same MinePresenter type as MineFragment2MembersInjector, bound to MineFragment.
 */
public final class MineFragmentMembersInjector implements g_2<MineFragment> {
    private final Provider<MinePresenter> presenterProvider;

    public MineFragmentMembersInjector(Provider<MinePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<MineFragment> create(Provider<MinePresenter> presenterProvider) {
        return new MineFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(MineFragment instance) {
        // A null provider passes the constructor and throws only here.
        e_2.c(instance, presenterProvider.get());
    }
}
