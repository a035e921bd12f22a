/*
 * Gives a CollectListFragment its CollectListPresenter. The constructor stores the provider,
 * create is a static shortcut to that constructor, and injectMembers fetches a presenter and
 * passes it to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CollectListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectListFragment_MembersInjector implements MembersInjector<CollectListFragment> {
  private final Provider<CollectListPresenter> presenterProvider;

  public CollectListFragment_MembersInjector(Provider<CollectListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectListFragment> create(
      Provider<CollectListPresenter> presenterProvider) {
    return new CollectListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectListFragment instance) {
    // A provider that returns null would pass null straight on, because no check is made here.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
