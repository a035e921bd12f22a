/*
 * Gives PhotoListFragment its presenter. The stored Provider supplies a PhotoListPresenter on each
 * injectMembers call, and that presenter is passed with the fragment to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.welbetro.album.ui.fragment;

import com.welbetro.album.presenter.PhotoListPresenter;

import javax.inject.Provider;

public final class PhotoListFragment_MembersInjector implements dagger.MembersInjector<PhotoListFragment> {
  private final Provider<PhotoListPresenter> photoListPresenterProvider;

  public PhotoListFragment_MembersInjector(
      Provider<PhotoListPresenter> photoListPresenterProvider) {
    this.photoListPresenterProvider = photoListPresenterProvider;
  }

  public static dagger.MembersInjector<PhotoListFragment> create(
      Provider<PhotoListPresenter> photoListPresenterProvider) {
    return new PhotoListFragment_MembersInjector(photoListPresenterProvider);
  }

  @Override
  public void injectMembers(PhotoListFragment instance) {
    // get() runs on every injection, so sharing depends on how the provider is scoped.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, photoListPresenterProvider.get());
  }
}
