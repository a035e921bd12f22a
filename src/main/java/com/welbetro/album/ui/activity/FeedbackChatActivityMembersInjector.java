package com.welbetro.album.ui.activity;

import com.jess.arms.base.c_2;
import com.welbetro.album.presenter.FeedbackChatPresenter;

import f.g_2;

import javax.inject.Provider;

/**
 * The presenter for FeedbackChatActivity is supplied through the injected provider.
 */
public final class FeedbackChatActivityMembersInjector implements g_2<FeedbackChatActivity> {
  private final Provider<FeedbackChatPresenter> presenterProvider;

  public FeedbackChatActivityMembersInjector(Provider<FeedbackChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<FeedbackChatActivity> create(Provider<FeedbackChatPresenter> presenterProvider) {
    return new FeedbackChatActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(FeedbackChatActivity instance) {
    // Whether repeated injections share a presenter is decided by the provider's scope, not here.
    c_2.c(instance, presenterProvider.get());
  }
}
