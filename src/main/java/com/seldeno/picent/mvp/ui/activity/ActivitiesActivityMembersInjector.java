/*
 * Fills in the presenter of an ActivitiesActivity. The constructor stores a Provider of
 * ActivitiesPresenter, and each injectMembers call fetches a presenter from it and passes it, with
 * the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.ActivitiesPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitiesActivityMembersInjector implements MembersInjector<ActivitiesActivity> {
    private final Provider<ActivitiesPresenter> presenterProvider;

    public ActivitiesActivityMembersInjector(Provider<ActivitiesPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ActivitiesActivity> create(Provider<ActivitiesPresenter> presenterProvider) {
        return new ActivitiesActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ActivitiesActivity instance) {
        // A fresh get() happens on each call, and the provider's binding scope decides whether it
        // returns a new instance or a shared one.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
