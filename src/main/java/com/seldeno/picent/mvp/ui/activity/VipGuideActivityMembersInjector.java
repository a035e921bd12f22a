/*
 * Supplies VipGuideActivity with a VipGuidePresenter, a different type from VipActivity's. The
 * stored Provider is resolved once per injectMembers call, and the presenter goes to the shared
 * base injector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.VipGuidePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipGuideActivityMembersInjector implements MembersInjector<VipGuideActivity> {
  private final Provider<VipGuidePresenter> presenterProvider;

  public VipGuideActivityMembersInjector(Provider<VipGuidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VipGuideActivity> create(Provider<VipGuidePresenter> presenterProvider) {
    return new VipGuideActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VipGuideActivity instance) {
    // Provider exceptions are not caught here.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
