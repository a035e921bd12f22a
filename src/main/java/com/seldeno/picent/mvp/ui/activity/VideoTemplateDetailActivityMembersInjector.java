/*
 * Injects VideoTemplateDetailActivity with a VideoTemplateDetailPresenter. The presenter is drawn
 * from the stored Provider each time injectMembers runs and passed to the base activity injector,
 * in the same way as the frame template detail injector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.VideoTemplateDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoTemplateDetailActivityMembersInjector implements MembersInjector<VideoTemplateDetailActivity> {
  private final Provider<VideoTemplateDetailPresenter> presenterProvider;

  public VideoTemplateDetailActivityMembersInjector(Provider<VideoTemplateDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoTemplateDetailActivity> create(Provider<VideoTemplateDetailPresenter> presenterProvider) {
    return new VideoTemplateDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoTemplateDetailActivity instance) {
    // Nothing is cached between calls.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
