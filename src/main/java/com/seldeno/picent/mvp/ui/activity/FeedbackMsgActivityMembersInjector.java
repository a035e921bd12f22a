package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FeedbackMsgPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class FeedbackMsgActivityMembersInjector implements g_2<FeedbackMsgActivity> {
  private final Provider<FeedbackMsgPresenter> presenterProvider;

  public FeedbackMsgActivityMembersInjector(Provider<FeedbackMsgPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<FeedbackMsgActivity> create(Provider<FeedbackMsgPresenter> presenterProvider) {
    return new FeedbackMsgActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(FeedbackMsgActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
