/*
 * Injects MainActivity2 with a MainPresenter taken from the stored Provider, while MainActivity's
 * injector uses a different presenter type, NewMainPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity2MembersInjector implements MembersInjector<MainActivity2> {
  private final Provider<MainPresenter> presenterProvider;

  public MainActivity2MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity2> create(Provider<MainPresenter> presenterProvider) {
    return new MainActivity2MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity2 instance) {
    // The presenter goes through BaseActivity_MembersInjector.injectMPresenter, and any provider
    // error propagates to the caller.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
