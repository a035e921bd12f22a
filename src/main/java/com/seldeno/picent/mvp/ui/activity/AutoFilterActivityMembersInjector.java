package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EditPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class AutoFilterActivityMembersInjector implements g_2<AutoFilterActivity> {
    private final Provider<EditPresenter> presenterProvider;

    public AutoFilterActivityMembersInjector(Provider<EditPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<AutoFilterActivity> create(Provider<EditPresenter> presenterProvider) {
        return new AutoFilterActivityMembersInjector(presenterProvider);
    }

    @Override
    public void a(AutoFilterActivity instance) {
        c_2.c(instance, presenterProvider.get());
    }
}
