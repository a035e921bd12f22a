package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.WallPaperPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class WallPaperActivityMembersInjector implements g_2<WallPaperActivity> {
  private final Provider<WallPaperPresenter> presenterProvider;

  public WallPaperActivityMembersInjector(Provider<WallPaperPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<WallPaperActivity> create(Provider<WallPaperPresenter> presenterProvider) {
    return new WallPaperActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(WallPaperActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
