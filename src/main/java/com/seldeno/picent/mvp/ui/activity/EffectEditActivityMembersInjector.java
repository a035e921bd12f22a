package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EffectEditPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class EffectEditActivityMembersInjector implements g_2<EffectEditActivity> {
  private final Provider<EffectEditPresenter> presenterProvider;

  public EffectEditActivityMembersInjector(Provider<EffectEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<EffectEditActivity> create(Provider<EffectEditPresenter> presenterProvider) {
    return new EffectEditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(EffectEditActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
