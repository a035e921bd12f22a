package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EffectsScanPresenter;
import com.jess.arms.base.c_2;

import f.g_2;

import javax.inject.Provider;

public final class EffectsScanActivityMembersInjector implements g_2<EffectsScanActivity> {
  private final Provider<EffectsScanPresenter> presenterProvider;

  public EffectsScanActivityMembersInjector(Provider<EffectsScanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<EffectsScanActivity> create(Provider<EffectsScanPresenter> presenterProvider) {
    return new EffectsScanActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(EffectsScanActivity instance) {
    c_2.c(instance, presenterProvider.get());
  }
}
