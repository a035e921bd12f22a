package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.VipPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class VipActivityMembersInjector implements g_2<VipActivity> {
  private final Provider<VipPresenter> presenterProvider;

  public VipActivityMembersInjector(Provider<VipPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<VipActivity> create(Provider<VipPresenter> presenterProvider) {
    return new VipActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(VipActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
