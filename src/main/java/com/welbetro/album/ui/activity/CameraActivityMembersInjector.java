/*
 * Supplies a CameraActivity with its presenter. The injector stores a Provider of CameraPresenter,
 * and each injectMembers call takes an instance from it and passes it to the base activity's
 * presenter setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.CameraPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivityMembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<CameraPresenter> presenterProvider;

  public CameraActivityMembersInjector(Provider<CameraPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraActivity> create(Provider<CameraPresenter> presenterProvider) {
    return new CameraActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // The presenter is fetched at injection time, not at construction, so the provider is only
    // asked when an activity is injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
