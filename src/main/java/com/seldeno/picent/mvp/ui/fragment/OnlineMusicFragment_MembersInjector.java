/*
 * Sets up an OnlineMusicFragment with an OnlineMusicPresenter. The constructor and create both
 * only keep the provider, and injectMembers draws a presenter from it and delegates the assignment
 * to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.OnlineMusicPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineMusicFragment_MembersInjector implements MembersInjector<OnlineMusicFragment> {
  private final Provider<OnlineMusicPresenter> presenterProvider;

  public OnlineMusicFragment_MembersInjector(Provider<OnlineMusicPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnlineMusicFragment> create(
      Provider<OnlineMusicPresenter> presenterProvider) {
    return new OnlineMusicFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnlineMusicFragment instance) {
    // A new get call is made per injection, so re-injecting the same fragment may replace its
    // presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
