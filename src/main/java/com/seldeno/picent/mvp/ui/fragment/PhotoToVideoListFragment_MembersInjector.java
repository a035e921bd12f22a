/*
 * Injects a PhotoToVideoListPresenter into a PhotoToVideoListFragment. The constructor and the
 * static create factory only hold on to the provider, and the presenter is obtained lazily inside
 * injectMembers and passed on to BaseFragment_MembersInjector.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.PhotoToVideoListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoToVideoListFragment_MembersInjector implements MembersInjector<PhotoToVideoListFragment> {
  private final Provider<PhotoToVideoListPresenter> presenterProvider;

  public PhotoToVideoListFragment_MembersInjector(
      Provider<PhotoToVideoListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * create wraps the constructor so callers can obtain the injector typed as MembersInjector
   * without naming this class.
   */
  public static MembersInjector<PhotoToVideoListFragment> create(
      Provider<PhotoToVideoListPresenter> presenterProvider) {
    return new PhotoToVideoListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoToVideoListFragment instance) {
    // Uses the same presenter type as BuyPhotoToVideoListFragment. A presenter is fetched from the
    // provider per call and passed to injectMPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
