/*
 * Dagger members injector for BaseAlbumActivity2. It stores a presenter provider, and
 * injectMembers hands the presenter to the framework's base activity injector, so the presenter
 * lands in the field the base class owns.
 */
package com.welbetro.album.app.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injection takes a new value from presenterProvider and passes it, along with the instance,
 * to BaseActivity_MembersInjector.injectMPresenter.
 */
public final class BaseAlbumActivity2MembersInjector<P extends com.jess.arms.mvp.IPresenter> implements MembersInjector<BaseAlbumActivity2<P>> {
    private final Provider<P> presenterProvider;

    public BaseAlbumActivity2MembersInjector(Provider<P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor; the presenter type P comes from the
     * provider.
     */
    public static <P extends com.jess.arms.mvp.IPresenter> MembersInjector<BaseAlbumActivity2<P>> create(Provider<P> presenterProvider) {
        return new BaseAlbumActivity2MembersInjector<>(presenterProvider);
    }

    @Override
    public void injectMembers(BaseAlbumActivity2<P> instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
    }
}
