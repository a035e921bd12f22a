/*
 * Supplies FrameTemplateDetailActivity with a FrameTemplateDetailPresenter. It keeps a Provider
 * and, whenever injectMembers runs, fetches a presenter and passes it, together with the activity,
 * to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FrameTemplateDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameTemplateDetailActivityMembersInjector implements MembersInjector<FrameTemplateDetailActivity> {
  private final Provider<FrameTemplateDetailPresenter> presenterProvider;

  public FrameTemplateDetailActivityMembersInjector(Provider<FrameTemplateDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FrameTemplateDetailActivity> create(Provider<FrameTemplateDetailPresenter> presenterProvider) {
    return new FrameTemplateDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FrameTemplateDetailActivity instance) {
    // Whether repeated injections share one presenter depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
