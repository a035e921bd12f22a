/*
 * Supplies a FeedbackChatActivity with its presenter. The stored Provider of FeedbackChatPresenter
 * is asked for an instance on each injectMembers call, and the base activity's presenter setter
 * assigns that instance to the activity.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.FeedbackChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackChatActivityMembersInjector implements MembersInjector<FeedbackChatActivity> {
  private final Provider<FeedbackChatPresenter> presenterProvider;

  public FeedbackChatActivityMembersInjector(Provider<FeedbackChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackChatActivity> create(Provider<FeedbackChatPresenter> presenterProvider) {
    return new FeedbackChatActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackChatActivity instance) {
    // Every call fetches a presenter again, so injecting the same activity twice replaces its
    // presenter with whatever the provider returns next.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
