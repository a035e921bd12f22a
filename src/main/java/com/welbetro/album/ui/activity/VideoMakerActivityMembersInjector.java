/*
 * Supplies a VideoMakerActivity with its presenter. The injector keeps a Provider of
 * VideoMakerPresenter, and each injectMembers call takes an instance from it and passes it to the
 * base activity's presenter setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.VideoMakerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoMakerActivityMembersInjector implements MembersInjector<VideoMakerActivity> {
  private final Provider<VideoMakerPresenter> presenterProvider;

  public VideoMakerActivityMembersInjector(Provider<VideoMakerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoMakerActivity> create(Provider<VideoMakerPresenter> presenterProvider) {
    return new VideoMakerActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoMakerActivity instance) {
    // The presenter is fetched when injection runs, so the provider is only asked once an activity
    // is actually injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
