/*
 * Gives an AlbumFragment its presenter. Each injectMembers call asks the provider for one
 * AlbumPresenter and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. create only wraps the provider in a new injector.
 */
package com.welbetro.album.ui.fragment;

import com.welbetro.album.presenter.AlbumPresenter;

import javax.inject.Provider;

public final class AlbumFragment_MembersInjector implements dagger.MembersInjector<AlbumFragment> {
  private final Provider<AlbumPresenter> presenterProvider;

  public AlbumFragment_MembersInjector(Provider<AlbumPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<AlbumFragment> create(Provider<AlbumPresenter> presenterProvider) {
    return new AlbumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlbumFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
