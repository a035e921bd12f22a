package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FeedbackPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class FeedbackActivityMembersInjector implements g_2<FeedbackActivity> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackActivityMembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<FeedbackActivity> create(Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(FeedbackActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
