/*
 * Dagger members injector for BaseAlbumFragment. On each injectMembers call it passes one value
 * from the presenter provider to BaseFragment_MembersInjector.injectMPresenter, so the jess.arms
 * base holds the presenter.
 */
package com.seldeno.picent.app.base;

import javax.inject.Provider;

public final class BaseAlbumFragment_MembersInjector<P extends com.jess.arms.mvp.IPresenter> implements dagger.MembersInjector<BaseAlbumFragment<P>> {
  private final Provider<P> presenterProvider;

  public BaseAlbumFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends com.jess.arms.mvp.IPresenter> dagger.MembersInjector<BaseAlbumFragment<P>> create(Provider<P> presenterProvider) {
    return new BaseAlbumFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseAlbumFragment<P> instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
