/*
 * Injects EffectEditActivity with an EffectEditPresenter taken from a Provider, the same presenter
 * type AgeChangeEditActivity's injector requests. Only the presenter is passed on, through
 * BaseActivity_MembersInjector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EffectEditPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectEditActivityMembersInjector implements MembersInjector<EffectEditActivity> {
  private final Provider<EffectEditPresenter> presenterProvider;

  public EffectEditActivityMembersInjector(Provider<EffectEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EffectEditActivity> create(Provider<EffectEditPresenter> presenterProvider) {
    return new EffectEditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EffectEditActivity instance) {
    // There is one provider lookup per injection, so repeat calls on the same activity fetch
    // again.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
