/*
 * Gives NewChangeFaceFragment its presenter. The constructor or create keeps a Provider, and
 * injectMembers takes a NewChangeFacePresenter from it and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.welbetro.album.ui.fragment;

import com.welbetro.album.presenter.NewChangeFacePresenter;

import javax.inject.Provider;

public final class NewChangeFaceFragment_MembersInjector implements dagger.MembersInjector<NewChangeFaceFragment> {
  private final Provider<NewChangeFacePresenter> newChangeFacePresenterProvider;

  public NewChangeFaceFragment_MembersInjector(
      Provider<NewChangeFacePresenter> newChangeFacePresenterProvider) {
    this.newChangeFacePresenterProvider = newChangeFacePresenterProvider;
  }

  public static dagger.MembersInjector<NewChangeFaceFragment> create(
      Provider<NewChangeFacePresenter> newChangeFacePresenterProvider) {
    return new NewChangeFaceFragment_MembersInjector(newChangeFacePresenterProvider);
  }

  @Override
  public void injectMembers(NewChangeFaceFragment instance) {
    // A new get() call happens on each injection, so instance sharing depends on the provider's
    // scope.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, newChangeFacePresenterProvider.get());
  }
}
