package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.ImageDonePresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class ImageDoneActivityMembersInjector implements g_2<ImageDoneActivity> {
  private final Provider<ImageDonePresenter> presenterProvider;

  public ImageDoneActivityMembersInjector(Provider<ImageDonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<ImageDoneActivity> create(Provider<ImageDonePresenter> presenterProvider) {
    return new ImageDoneActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(ImageDoneActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
