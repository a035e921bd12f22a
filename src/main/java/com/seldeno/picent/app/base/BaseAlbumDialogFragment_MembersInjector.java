/*
 * Dagger members injector that writes the presenter field of a BaseAlbumDialogFragment, taking one
 * value from the provider on each injectMembers call.
 */
package com.seldeno.picent.app.base;

import javax.inject.Provider;

public final class BaseAlbumDialogFragment_MembersInjector<P extends com.jess.arms.mvp.IPresenter> implements dagger.MembersInjector<BaseAlbumDialogFragment<P>> {
  private final Provider<P> presenterProvider;

  public BaseAlbumDialogFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends com.jess.arms.mvp.IPresenter> dagger.MembersInjector<BaseAlbumDialogFragment<P>> create(Provider<P> presenterProvider) {
    return new BaseAlbumDialogFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseAlbumDialogFragment<P> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the protected presenter field directly, which compiles because both classes are in the
   * same package.
   */
  public static <P extends com.jess.arms.mvp.IPresenter> void injectPresenter(BaseAlbumDialogFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
