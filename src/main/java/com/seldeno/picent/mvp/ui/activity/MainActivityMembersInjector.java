package com.seldeno.picent.mvp.ui.activity;

import com.jess.arms.base.c_2;
import com.welbetro.album.presenter.NewMainPresenter;

import f.g_2;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements g_2<MainActivity> {
    private final Provider<NewMainPresenter> presenterProvider;

    public MainActivityMembersInjector(Provider<NewMainPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<MainActivity> create(Provider<NewMainPresenter> presenterProvider) {
        return new MainActivityMembersInjector(presenterProvider);
    }

    @Override
    public void a(MainActivity instance) {
        c_2.c(instance, presenterProvider.get());
    }
}
