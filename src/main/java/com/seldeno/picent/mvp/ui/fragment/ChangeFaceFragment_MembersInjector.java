/*
 * Puts a ChangeFacePresenter into a ChangeFaceFragment. The provider given to the constructor or
 * to create is kept in a final field, and injectMembers asks it for a presenter each time it runs.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.ChangeFacePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeFaceFragment_MembersInjector implements MembersInjector<ChangeFaceFragment> {
  private final Provider<ChangeFacePresenter> presenterProvider;

  public ChangeFaceFragment_MembersInjector(Provider<ChangeFacePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeFaceFragment> create(
      Provider<ChangeFacePresenter> presenterProvider) {
    return new ChangeFaceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeFaceFragment instance) {
    // Each call asks the provider again, so whether the fragment gets a fresh or a shared
    // presenter depends only on how that provider was bound.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
