/*
 * Injects AgeChangeEditActivity with an EffectEditPresenter, the same presenter type that
 * EffectEditActivity receives. It draws one from the stored Provider and hands it to the base
 * activity injector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EffectEditPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgeChangeEditActivityMembersInjector implements MembersInjector<AgeChangeEditActivity> {
  private final Provider<EffectEditPresenter> presenterProvider;

  public AgeChangeEditActivityMembersInjector(Provider<EffectEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgeChangeEditActivity> create(Provider<EffectEditPresenter> presenterProvider) {
    return new AgeChangeEditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AgeChangeEditActivity instance) {
    // Nothing is cached here, so each injection asks the provider again.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
