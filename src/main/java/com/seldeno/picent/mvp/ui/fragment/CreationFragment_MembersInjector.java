/*
 * Injects a CreationPresenter into a CreationFragment. The provider captured at construction is
 * the only state, and injectMembers fetches a presenter from it and passes it to
 * BaseFragment_MembersInjector.injectMPresenter on each call.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CreationPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationFragment_MembersInjector implements MembersInjector<CreationFragment> {
  private final Provider<CreationPresenter> presenterProvider;

  public CreationFragment_MembersInjector(Provider<CreationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreationFragment> create(
      Provider<CreationPresenter> presenterProvider) {
    return new CreationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreationFragment instance) {
    // The presenter's lifetime and sharing are decided by the provider's binding, not by this
    // class.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
