package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.LotteryPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class LotteryActivityMembersInjector implements g_2<LotteryActivity> {
  private final Provider<LotteryPresenter> presenterProvider;

  public LotteryActivityMembersInjector(Provider<LotteryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<LotteryActivity> create(Provider<LotteryPresenter> presenterProvider) {
    return new LotteryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(LotteryActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
