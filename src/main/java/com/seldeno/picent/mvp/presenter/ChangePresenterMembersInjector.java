/*
 * Fills in four fields of a ChangeFacePresenter that already exists. injectMembers asks each
 * stored provider for a value and passes it to a matching static setter.
 * ChangeFacePresenterFactory calls those static setters directly after it constructs a presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Covers only the error handler, application, image loader and app manager; the model and view
 * come through the presenter's constructor.
 */
public final class ChangePresenterMembersInjector implements MembersInjector<ChangeFacePresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public ChangePresenterMembersInjector(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        this.errorHandler = provider;
        this.application = provider2;
        this.imageLoader = provider3;
        this.appManager = provider4;
    }

    @Override
    public void injectMembers(ChangeFacePresenter changeFacePresenter) {
        // Each provider is asked on every call, so injecting the same presenter twice overwrites
        // its four fields with the newer values.
        setErrorHandler(changeFacePresenter, this.errorHandler.get());
        setApplication(changeFacePresenter, this.application.get());
        setImageLoader(changeFacePresenter, this.imageLoader.get());
        setAppManager(changeFacePresenter, this.appManager.get());
    }

    public static MembersInjector<ChangeFacePresenter> create(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        // The return type is the MembersInjector interface, so callers see only injectMembers and
        // not the static setters.
        return new ChangePresenterMembersInjector(provider, provider2, provider3, provider4);
    }

    /**
     * The target field is named rxErrorHandler on this presenter. A null presenter throws
     * NullPointerException, while a null handler is simply stored.
     */
    public static void setErrorHandler(ChangeFacePresenter changeFacePresenter, RxErrorHandler rxErrorHandler) {
        changeFacePresenter.rxErrorHandler = rxErrorHandler;
    }

    public static void setApplication(ChangeFacePresenter changeFacePresenter, Application application) {
        changeFacePresenter.application = application;
    }

    public static void setImageLoader(ChangeFacePresenter changeFacePresenter, ImageLoader imageLoader) {
        changeFacePresenter.imageLoader = imageLoader;
    }

    public static void setAppManager(ChangeFacePresenter changeFacePresenter, AppManager appManager) {
        changeFacePresenter.appManager = appManager;
    }
}
