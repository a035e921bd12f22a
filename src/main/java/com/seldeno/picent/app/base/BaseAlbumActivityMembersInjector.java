/*
 * Dagger members injector that fills BaseAlbumActivity's presenter from a Provider supplied at
 * construction. create is a static factory equal to the constructor, and injectMembers hands the
 * write to BaseActivity_MembersInjector.
 */
package com.seldeno.picent.app.base;

import javax.inject.Provider;

public final class BaseAlbumActivityMembersInjector<P extends com.jess.arms.mvp.IPresenter> implements dagger.MembersInjector<BaseAlbumActivity<P>> {

  private final Provider<P> presenterProvider;

  public BaseAlbumActivityMembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends com.jess.arms.mvp.IPresenter> dagger.MembersInjector<BaseAlbumActivity<P>> create(Provider<P> presenterProvider) {
    return new BaseAlbumActivityMembersInjector<>(presenterProvider);
  }

  /**
   * Takes one presenter from the provider on each injection and passes it, with the activity, to
   * BaseActivity_MembersInjector.injectMPresenter.
   */
  @Override
  public void injectMembers(BaseAlbumActivity<P> instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
