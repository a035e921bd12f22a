package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FrameEditPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class FrameEditActivityMembersInjector implements g_2<FrameEditActivity> {
  private final Provider<FrameEditPresenter> presenterProvider;

  public FrameEditActivityMembersInjector(Provider<FrameEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<FrameEditActivity> create(Provider<FrameEditPresenter> presenterProvider) {
    return new FrameEditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(FrameEditActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
