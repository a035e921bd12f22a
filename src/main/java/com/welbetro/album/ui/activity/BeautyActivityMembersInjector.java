/*
 * Supplies a BeautyActivity with its presenter. The injector keeps a Provider of BeautyPresenter,
 * and each injectMembers call takes an instance from that provider and passes it to the base
 * activity's presenter setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.BeautyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautyActivityMembersInjector implements MembersInjector<BeautyActivity> {
  private final Provider<BeautyPresenter> presenterProvider;

  public BeautyActivityMembersInjector(Provider<BeautyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeautyActivity> create(Provider<BeautyPresenter> presenterProvider) {
    return new BeautyActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeautyActivity instance) {
    // get() is called on every injection, so whether activities share one presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
