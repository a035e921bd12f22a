/*
 * Supplies a ChangeFaceListFragment with its ChangeFaceListPresenter. create and the constructor
 * both just store the provider, and injectMembers pulls one presenter from it and hands it, with
 * the fragment, to the BaseFragment_MembersInjector helper.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.ChangeFaceListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeFaceListFragment_MembersInjector implements MembersInjector<ChangeFaceListFragment> {
  private final Provider<ChangeFaceListPresenter> presenterProvider;

  public ChangeFaceListFragment_MembersInjector(Provider<ChangeFaceListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeFaceListFragment> create(
      Provider<ChangeFaceListPresenter> presenterProvider) {
    return new ChangeFaceListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeFaceListFragment instance) {
    // The provider is read here rather than in the constructor, so no presenter exists until a
    // fragment is actually injected.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
