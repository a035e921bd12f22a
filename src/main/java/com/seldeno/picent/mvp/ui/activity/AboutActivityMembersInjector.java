package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.AboutPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class AboutActivityMembersInjector implements g_2<AboutActivity> {
  private final Provider<AboutPresenter> presenterProvider;

  public AboutActivityMembersInjector(Provider<AboutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<AboutActivity> create(Provider<AboutPresenter> presenterProvider) {
    return new AboutActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(AboutActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
