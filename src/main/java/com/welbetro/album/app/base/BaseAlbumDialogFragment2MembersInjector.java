/*
 * Dagger members injector for BaseAlbumDialogFragment2. injectMembers takes a presenter from the
 * stored provider and writes it into the fragment's mPresenter field through injectPresenter.
 */
package com.welbetro.album.app.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAlbumDialogFragment2MembersInjector<P extends com.jess.arms.mvp.IPresenter> implements MembersInjector<BaseAlbumDialogFragment2<P>> {
    private final Provider<P> presenterProvider;

    public BaseAlbumDialogFragment2MembersInjector(Provider<P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <P extends com.jess.arms.mvp.IPresenter> MembersInjector<BaseAlbumDialogFragment2<P>> create(Provider<P> presenterProvider) {
        return new BaseAlbumDialogFragment2MembersInjector<>(presenterProvider);
    }

    /**
     * Static so that other generated code can set the field directly. It can reach the protected
     * field because both classes are in the same package.
     */
    public static <P extends com.jess.arms.mvp.IPresenter> void injectPresenter(BaseAlbumDialogFragment2<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }

    @Override
    public void injectMembers(BaseAlbumDialogFragment2<P> instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }
}
