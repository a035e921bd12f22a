package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.PhotoToVideoPreviewPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class LanSongPreviewActivityMembersInjector implements g_2<LanSongPreviewActivity> {
  private final Provider<PhotoToVideoPreviewPresenter> presenterProvider;

  public LanSongPreviewActivityMembersInjector(Provider<PhotoToVideoPreviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<LanSongPreviewActivity> create(Provider<PhotoToVideoPreviewPresenter> presenterProvider) {
    return new LanSongPreviewActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(LanSongPreviewActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
