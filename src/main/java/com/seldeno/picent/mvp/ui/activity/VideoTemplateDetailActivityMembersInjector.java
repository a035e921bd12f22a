package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.VideoTemplateDetailPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class VideoTemplateDetailActivityMembersInjector implements g_2<VideoTemplateDetailActivity> {
  private final Provider<VideoTemplateDetailPresenter> presenterProvider;

  public VideoTemplateDetailActivityMembersInjector(Provider<VideoTemplateDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<VideoTemplateDetailActivity> create(Provider<VideoTemplateDetailPresenter> presenterProvider) {
    return new VideoTemplateDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(VideoTemplateDetailActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
