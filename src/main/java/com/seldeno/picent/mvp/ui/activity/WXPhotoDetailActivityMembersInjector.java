package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.PhotoDetailPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class WXPhotoDetailActivityMembersInjector implements g_2<WXPhotoDetailActivity> {
  private final Provider<PhotoDetailPresenter> presenterProvider;

  public WXPhotoDetailActivityMembersInjector(Provider<PhotoDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<WXPhotoDetailActivity> create(Provider<PhotoDetailPresenter> presenterProvider) {
    return new WXPhotoDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(WXPhotoDetailActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
