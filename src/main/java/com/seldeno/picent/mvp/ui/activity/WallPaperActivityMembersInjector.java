/*
 * Gives WallPaperActivity its WallPaperPresenter. It stores a Provider and, on each injectMembers
 * call, resolves a presenter and passes it, along with the activity, to the base activity
 * injector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.WallPaperPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallPaperActivityMembersInjector implements MembersInjector<WallPaperActivity> {
  private final Provider<WallPaperPresenter> presenterProvider;

  public WallPaperActivityMembersInjector(Provider<WallPaperPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WallPaperActivity> create(Provider<WallPaperPresenter> presenterProvider) {
    return new WallPaperActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WallPaperActivity instance) {
    // Injecting the same activity again fetches from the provider again.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
