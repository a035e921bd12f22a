package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Uses EffectsListPresenter, the same presenter type as EffectsListFragmentMembersInjector, not a
 * separate "Easy" one.
 */
public final class EasyEffectsListFragmentMembersInjector implements g_2<EasyEffectsListFragment> {
    private final Provider<EffectsListPresenter> presenterProvider;

    public EasyEffectsListFragmentMembersInjector(Provider<EffectsListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<EasyEffectsListFragment> create(Provider<EffectsListPresenter> presenterProvider) {
        return new EasyEffectsListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(EasyEffectsListFragment instance) {
        // get() runs on each call to a.
        e_2.c(instance, presenterProvider.get());
    }
}
