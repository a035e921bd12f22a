package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Supplies a CutoutPresenter from the provider to each CutoutFragment2 passed to a.
 */
public final class CutoutFragment2MembersInjector implements g_2<CutoutFragment2> {
    private final Provider<CutoutPresenter> presenterProvider;

    public CutoutFragment2MembersInjector(Provider<CutoutPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<CutoutFragment2> create(Provider<CutoutPresenter> presenterProvider) {
        return new CutoutFragment2MembersInjector(presenterProvider);
    }

    @Override
    public void a(CutoutFragment2 instance) {
        // Calls get() on every injection, so the provider's scope decides whether instances are
        // shared.
        e_2.c(instance, presenterProvider.get());
    }
}
