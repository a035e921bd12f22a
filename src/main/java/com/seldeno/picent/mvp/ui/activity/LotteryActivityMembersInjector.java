/*
 * Supplies LotteryActivity with a LotteryPresenter. The injector holds a Provider and, on each
 * injectMembers call, fetches a presenter and passes it, with the activity, to the shared base
 * injector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.LotteryPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LotteryActivityMembersInjector implements MembersInjector<LotteryActivity> {
  private final Provider<LotteryPresenter> presenterProvider;

  public LotteryActivityMembersInjector(Provider<LotteryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LotteryActivity> create(Provider<LotteryPresenter> presenterProvider) {
    // Static factory, equivalent to the public constructor.
    return new LotteryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LotteryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
