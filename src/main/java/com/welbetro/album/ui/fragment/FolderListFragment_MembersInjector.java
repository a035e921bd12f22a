/*
 * Gives FolderListFragment its presenter. The constructor or create keeps a Provider, and
 * injectMembers takes a FolderListPresenter from it and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.welbetro.album.ui.fragment;

import com.welbetro.album.presenter.FolderListPresenter;

import javax.inject.Provider;

public final class FolderListFragment_MembersInjector implements dagger.MembersInjector<FolderListFragment> {
  private final Provider<FolderListPresenter> folderListPresenterProvider;

  public FolderListFragment_MembersInjector(Provider<FolderListPresenter> folderListPresenterProvider) {
    this.folderListPresenterProvider = folderListPresenterProvider;
  }

  public static dagger.MembersInjector<FolderListFragment> create(
      Provider<FolderListPresenter> folderListPresenterProvider) {
    return new FolderListFragment_MembersInjector(folderListPresenterProvider);
  }

  @Override
  public void injectMembers(FolderListFragment instance) {
    // get() is called on every injection, so whether fragments share one presenter depends on how
    // the provider is scoped.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, folderListPresenterProvider.get());
  }
}
