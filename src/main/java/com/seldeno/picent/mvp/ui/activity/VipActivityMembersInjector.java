/*
 * Gives VipActivity its VipPresenter. injectMembers asks the constructor-supplied Provider for a
 * presenter and forwards it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.VipPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipActivityMembersInjector implements MembersInjector<VipActivity> {
  private final Provider<VipPresenter> presenterProvider;

  public VipActivityMembersInjector(Provider<VipPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VipActivity> create(Provider<VipPresenter> presenterProvider) {
    return new VipActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VipActivity instance) {
    // A separate provider lookup happens on every injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
