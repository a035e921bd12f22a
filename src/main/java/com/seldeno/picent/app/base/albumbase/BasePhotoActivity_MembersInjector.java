/*
 * Dagger members injector for BasePhotoActivity that, on each injectMembers call, gets a
 * PhotoPresenter from the provider and stores it through the framework's BaseActivity injector.
 */
package com.seldeno.picent.app.base.albumbase;

import com.seldeno.picent.mvp.presenter.PhotoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePhotoActivity_MembersInjector implements MembersInjector<BasePhotoActivity> {
    private final Provider<PhotoPresenter> presenterProvider;

    public BasePhotoActivity_MembersInjector(Provider<PhotoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BasePhotoActivity> create(
            Provider<PhotoPresenter> presenterProvider) {
        return new BasePhotoActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BasePhotoActivity instance) {
        // The provider is queried on every injection, so its scope decides whether activities
        // share a presenter.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
