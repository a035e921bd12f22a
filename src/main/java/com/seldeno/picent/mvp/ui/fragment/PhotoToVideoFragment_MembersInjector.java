/*
 * Delivers a PhotoToVideoPresenter to a PhotoToVideoFragment. The stored provider is queried
 * inside injectMembers, and the result is passed together with the fragment to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.PhotoToVideoPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoToVideoFragment_MembersInjector implements MembersInjector<PhotoToVideoFragment> {
  private final Provider<PhotoToVideoPresenter> presenterProvider;

  public PhotoToVideoFragment_MembersInjector(Provider<PhotoToVideoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoToVideoFragment> create(
      Provider<PhotoToVideoPresenter> presenterProvider) {
    return new PhotoToVideoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoToVideoFragment instance) {
    // No presenter is created until this line runs, since the constructor only keeps the provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
