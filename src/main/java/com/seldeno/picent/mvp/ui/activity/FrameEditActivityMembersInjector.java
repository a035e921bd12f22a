/*
 * Gives FrameEditActivity its FrameEditPresenter. The constructor captures a Provider, and
 * injectMembers obtains a presenter from it and forwards both activity and presenter to
 * injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.FrameEditPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameEditActivityMembersInjector implements MembersInjector<FrameEditActivity> {
  private final Provider<FrameEditPresenter> presenterProvider;

  public FrameEditActivityMembersInjector(Provider<FrameEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FrameEditActivity> create(Provider<FrameEditPresenter> presenterProvider) {
    // Gives the same result as calling the constructor directly.
    return new FrameEditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FrameEditActivity instance) {
    // The provider is queried on every call.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
