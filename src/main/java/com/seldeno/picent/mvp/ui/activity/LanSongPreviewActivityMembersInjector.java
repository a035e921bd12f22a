/*
 * Gives LanSongPreviewActivity a PhotoToVideoPreviewPresenter by resolving one from the stored
 * Provider and handing it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.PhotoToVideoPreviewPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanSongPreviewActivityMembersInjector implements MembersInjector<LanSongPreviewActivity> {
  private final Provider<PhotoToVideoPreviewPresenter> presenterProvider;

  public LanSongPreviewActivityMembersInjector(Provider<PhotoToVideoPreviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LanSongPreviewActivity> create(Provider<PhotoToVideoPreviewPresenter> presenterProvider) {
    return new LanSongPreviewActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LanSongPreviewActivity instance) {
    // Each call resolves the provider again instead of reusing an earlier result.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
