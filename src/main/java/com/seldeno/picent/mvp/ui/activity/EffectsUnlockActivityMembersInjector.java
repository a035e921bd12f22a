/*
 * Gives EffectsUnlockActivity its EffectsUnlockPresenter by pulling one from the Provider stored
 * at construction and passing it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EffectsUnlockPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectsUnlockActivityMembersInjector implements MembersInjector<EffectsUnlockActivity> {
  private final Provider<EffectsUnlockPresenter> presenterProvider;

  public EffectsUnlockActivityMembersInjector(Provider<EffectsUnlockPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that wraps the constructor, so callers receive the MembersInjector interface
   * type.
   */
  public static MembersInjector<EffectsUnlockActivity> create(Provider<EffectsUnlockPresenter> presenterProvider) {
    return new EffectsUnlockActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EffectsUnlockActivity instance) {
    // The presenter's lifetime follows the provider's scope, not this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
