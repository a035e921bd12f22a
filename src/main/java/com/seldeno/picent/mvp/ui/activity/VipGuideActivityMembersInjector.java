package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.VipGuidePresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class VipGuideActivityMembersInjector implements g_2<VipGuideActivity> {
  private final Provider<VipGuidePresenter> presenterProvider;

  public VipGuideActivityMembersInjector(Provider<VipGuidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<VipGuideActivity> create(Provider<VipGuidePresenter> presenterProvider) {
    return new VipGuideActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(VipGuideActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
