package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.ActivitiesPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class ActivitiesActivityMembersInjector implements g_2<ActivitiesActivity> {
    private final Provider<ActivitiesPresenter> presenterProvider;

    public ActivitiesActivityMembersInjector(Provider<ActivitiesPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<ActivitiesActivity> create(Provider<ActivitiesPresenter> presenterProvider) {
        return new ActivitiesActivityMembersInjector(presenterProvider);
    }

    @Override
    public void a(ActivitiesActivity instance) {
        c_2.c(instance, presenterProvider.get());
    }
}
