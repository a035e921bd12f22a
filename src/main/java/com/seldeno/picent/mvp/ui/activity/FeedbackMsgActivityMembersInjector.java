/*
 * Injects FeedbackMsgActivity with a FeedbackMsgPresenter, a different presenter type from
 * FeedbackActivity's. Each injection draws one from the stored Provider and passes it to
 * BaseActivity_MembersInjector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FeedbackMsgPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackMsgActivityMembersInjector implements MembersInjector<FeedbackMsgActivity> {
  private final Provider<FeedbackMsgPresenter> presenterProvider;

  public FeedbackMsgActivityMembersInjector(Provider<FeedbackMsgPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackMsgActivity> create(Provider<FeedbackMsgPresenter> presenterProvider) {
    return new FeedbackMsgActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackMsgActivity instance) {
    // No state other than the provider is kept between injections.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
