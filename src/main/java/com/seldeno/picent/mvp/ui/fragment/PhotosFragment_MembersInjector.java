/*
 * Gives a PhotosFragment its PhotosPresenter. The provider is the only field, and injectMembers
 * fetches a presenter from it and sends it to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.PhotosPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotosFragment_MembersInjector implements MembersInjector<PhotosFragment> {
  private final Provider<PhotosPresenter> presenterProvider;

  public PhotosFragment_MembersInjector(Provider<PhotosPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<PhotosPresenter> presenterProvider) {
    return new PhotosFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotosFragment instance) {
    // SelectPhotosFragment_MembersInjector uses the same presenter type, so both fragments depend
    // on the same binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
