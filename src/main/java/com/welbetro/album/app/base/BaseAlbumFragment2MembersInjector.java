/*
 * Dagger members injector for BaseAlbumFragment2. It delegates to the framework BaseFragment
 * injector, so the presenter lands in the inherited mPresenter field.
 */
package com.welbetro.album.app.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAlbumFragment2MembersInjector<P extends com.jess.arms.mvp.IPresenter> implements MembersInjector<BaseAlbumFragment2<P>> {
    private final Provider<P> presenterProvider;

    public BaseAlbumFragment2MembersInjector(Provider<P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <P extends com.jess.arms.mvp.IPresenter> MembersInjector<BaseAlbumFragment2<P>> create(Provider<P> presenterProvider) {
        return new BaseAlbumFragment2MembersInjector<>(presenterProvider);
    }

    @Override
    public void injectMembers(BaseAlbumFragment2<P> instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
    }
}
