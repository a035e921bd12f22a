/*
 * Supplies a VipActivity2 with its presenter. The injector keeps a Provider of VipPresenter2, and
 * each injectMembers call takes an instance from it and passes it to the base activity's presenter
 * setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.VipPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipActivity2MembersInjector implements MembersInjector<VipActivity2> {
  private final Provider<VipPresenter2> presenterProvider;

  public VipActivity2MembersInjector(Provider<VipPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VipActivity2> create(Provider<VipPresenter2> presenterProvider) {
    return new VipActivity2MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VipActivity2 instance) {
    // get() runs on every injection, so whether presenters are shared depends on how the provider
    // is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
