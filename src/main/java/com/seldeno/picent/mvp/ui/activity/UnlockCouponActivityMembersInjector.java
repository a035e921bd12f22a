package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.UnlockCouponPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class UnlockCouponActivityMembersInjector implements g_2<UnlockCouponActivity> {
    private final Provider<UnlockCouponPresenter> presenterProvider;

    public UnlockCouponActivityMembersInjector(Provider<UnlockCouponPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<UnlockCouponActivity> create(Provider<UnlockCouponPresenter> presenterProvider) {
        return new UnlockCouponActivityMembersInjector(presenterProvider);
    }

    @Override
    public void a(UnlockCouponActivity instance) {
        c_2.c(instance, presenterProvider.get());
    }
}
