package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.PhotoToVideoListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyPhotoToVideoListFragment_MembersInjector implements MembersInjector<BuyPhotoToVideoListFragment> {
  private final Provider<PhotoToVideoListPresenter> presenterProvider;

  public BuyPhotoToVideoListFragment_MembersInjector(
      Provider<PhotoToVideoListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BuyPhotoToVideoListFragment> create(
      Provider<PhotoToVideoListPresenter> presenterProvider) {
    return new BuyPhotoToVideoListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BuyPhotoToVideoListFragment instance) {
    // Shares PhotoToVideoListPresenter with PhotoToVideoListFragment. A presenter is fetched from
    // the provider on every call and handed with the fragment to injectMPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
