/*
 * Gives NewMineFragment its presenter. The stored Provider supplies a NewMinePresenter on each
 * injectMembers call, and that presenter goes to BaseFragment_MembersInjector.injectMPresenter
 * together with the fragment.
 */
package com.welbetro.album.ui.fragment;

import com.welbetro.album.presenter.NewMinePresenter;

import javax.inject.Provider;

public final class NewMineFragment_MembersInjector implements dagger.MembersInjector<NewMineFragment> {
  private final Provider<NewMinePresenter> newMinePresenterProvider;

  public NewMineFragment_MembersInjector(Provider<NewMinePresenter> newMinePresenterProvider) {
    this.newMinePresenterProvider = newMinePresenterProvider;
  }

  public static dagger.MembersInjector<NewMineFragment> create(
      Provider<NewMinePresenter> newMinePresenterProvider) {
    return new NewMineFragment_MembersInjector(newMinePresenterProvider);
  }

  @Override
  public void injectMembers(NewMineFragment instance) {
    // Whether repeated injections share one presenter depends on the provider's scope.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, newMinePresenterProvider.get());
  }
}
