/*
 * Supplies UnlockCouponActivity with an UnlockCouponPresenter. The constructor stores the
 * Provider, and injectMembers resolves a presenter from it and hands it, together with the
 * activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.UnlockCouponPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockCouponActivityMembersInjector implements MembersInjector<UnlockCouponActivity> {
    private final Provider<UnlockCouponPresenter> presenterProvider;

    public UnlockCouponActivityMembersInjector(Provider<UnlockCouponPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<UnlockCouponActivity> create(Provider<UnlockCouponPresenter> presenterProvider) {
        return new UnlockCouponActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UnlockCouponActivity instance) {
        // The provider's scope decides whether this is a new instance or a shared one.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
