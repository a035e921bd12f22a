/*
 * Supplies EffectsScanActivity with an EffectsScanPresenter. The constructor keeps the Provider,
 * and injectMembers fetches a presenter and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EffectsScanPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectsScanActivityMembersInjector implements MembersInjector<EffectsScanActivity> {
  private final Provider<EffectsScanPresenter> presenterProvider;

  public EffectsScanActivityMembersInjector(Provider<EffectsScanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EffectsScanActivity> create(Provider<EffectsScanPresenter> presenterProvider) {
    return new EffectsScanActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EffectsScanActivity instance) {
    // get() runs every time, so injecting twice asks the provider twice.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
