package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FrameTemplateDetailPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class FrameTemplateDetailActivityMembersInjector implements g_2<FrameTemplateDetailActivity> {
  private final Provider<FrameTemplateDetailPresenter> presenterProvider;

  public FrameTemplateDetailActivityMembersInjector(Provider<FrameTemplateDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<FrameTemplateDetailActivity> create(Provider<FrameTemplateDetailPresenter> presenterProvider) {
    return new FrameTemplateDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(FrameTemplateDetailActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
