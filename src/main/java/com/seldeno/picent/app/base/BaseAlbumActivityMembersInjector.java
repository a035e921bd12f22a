package com.seldeno.picent.app.base;

import javax.inject.Provider;

public final class BaseAlbumActivityMembersInjector<P extends com.jess.arms.mvp.b> implements f.g_2<BaseAlbumActivity<P>> {

  private final Provider<P> presenterProvider;

  public BaseAlbumActivityMembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends com.jess.arms.mvp.b> f.g_2<BaseAlbumActivity<P>> create(Provider<P> presenterProvider) {
    return new BaseAlbumActivityMembersInjector<>(presenterProvider);
  }

  /**
   * Takes one presenter from the provider on each injection and passes it, with the activity, to
   * c_2.c.
   */
  @Override
  public void a(BaseAlbumActivity<P> instance) {
    com.jess.arms.base.c_2.c(instance, presenterProvider.get());
  }
}
