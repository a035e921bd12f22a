/*
 * Assigns four fields on a PersonPartitionEditPresenter that has already been constructed.
 * injectMembers reads the error handler, application, image loader and app manager providers in
 * that order and passes each value to a static setter. PersonPartitionEditPresenterFactory uses
 * those setters directly after construction, so both paths write the fields the same way.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Does not supply the model or view; those reach the presenter through its constructor.
 */
public final class PersonPartitionEditPresenterMembersInjector implements MembersInjector<PersonPartitionEditPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public PersonPartitionEditPresenterMembersInjector(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        this.errorHandler = provider;
        this.application = provider2;
        this.imageLoader = provider3;
        this.appManager = provider4;
    }

    @Override
    public void injectMembers(PersonPartitionEditPresenter personPartitionEditPresenter) {
        // The providers are read on every call, so repeated injection replaces earlier values with
        // newer ones.
        setErrorHandler(personPartitionEditPresenter, this.errorHandler.get());
        setApplication(personPartitionEditPresenter, this.application.get());
        setImageLoader(personPartitionEditPresenter, this.imageLoader.get());
        setAppManager(personPartitionEditPresenter, this.appManager.get());
    }

    public static MembersInjector<PersonPartitionEditPresenter> create(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        // Only wraps the constructor, with the providers in the same order.
        return new PersonPartitionEditPresenterMembersInjector(provider, provider2, provider3, provider4);
    }

    public static void setErrorHandler(PersonPartitionEditPresenter personPartitionEditPresenter, RxErrorHandler rxErrorHandler) {
        // A direct field write: the field must be reachable from this package. A null presenter
        // throws NullPointerException, while a null handler is stored unchanged.
        personPartitionEditPresenter.errorHandler = rxErrorHandler;
    }

    public static void setApplication(PersonPartitionEditPresenter personPartitionEditPresenter, Application application) {
        personPartitionEditPresenter.application = application;
    }

    public static void setImageLoader(PersonPartitionEditPresenter personPartitionEditPresenter, ImageLoader imageLoader) {
        personPartitionEditPresenter.imageLoader = imageLoader;
    }

    public static void setAppManager(PersonPartitionEditPresenter personPartitionEditPresenter, AppManager appManager) {
        personPartitionEditPresenter.appManager = appManager;
    }
}
