/*
 * Supplies a VipActivity3 with its presenter. It uses VipPresenter2, the same presenter type as
 * VipActivity2, and each injectMembers call passes one instance from the provider to the base
 * activity's setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.VipPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipActivity3MembersInjector implements MembersInjector<VipActivity3> {
  private final Provider<VipPresenter2> presenterProvider;

  public VipActivity3MembersInjector(Provider<VipPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VipActivity3> create(Provider<VipPresenter2> presenterProvider) {
    return new VipActivity3MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VipActivity3 instance) {
    // Any change to VipPresenter2 affects both VIP activities, since both injectors supply this
    // type.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
