/*
 * Injects a PhotosPresenter into a SelectPhotosFragment. The provider is stored at construction,
 * and injectMembers fetches a presenter and passes it to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.PhotosPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectPhotosFragment_MembersInjector implements MembersInjector<SelectPhotosFragment> {
  private final Provider<PhotosPresenter> presenterProvider;

  public SelectPhotosFragment_MembersInjector(Provider<PhotosPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectPhotosFragment> create(
      Provider<PhotosPresenter> presenterProvider) {
    return new SelectPhotosFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectPhotosFragment instance) {
    // This shares the PhotosPresenter binding with PhotosFragment, so changes to that binding
    // affect both fragments.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
