/*
 * Builds PersonPartitionEditPresenter objects for Dagger from a SimpleModel, a SimpleView and four
 * further values. get() passes the six stored providers to injectInstance. injectInstance
 * constructs the presenter and then assigns the error handler, application, image loader and app
 * manager with PersonPartitionEditPresenterMembersInjector's static setters. newInstance
 * constructs the presenter from a model and view without those four assignments.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.seldeno.picent.contract.SimpleContract2.SimpleModel;
import com.seldeno.picent.contract.SimpleContract2.SimpleView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Keeps no built presenter; each get() returns a fresh one.
 */
public final class PersonPartitionEditPresenterFactory implements Factory<PersonPartitionEditPresenter> {
    /**
     * Only this provider and the view provider go into the presenter's constructor.
     */
    private final Provider<SimpleModel> model;
    private final Provider<SimpleView> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public PersonPartitionEditPresenterFactory(Provider<SimpleModel> provider, Provider<SimpleView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        this.model = provider;
        this.view = provider2;
        this.errorHandler = provider3;
        this.application = provider4;
        this.imageLoader = provider5;
        this.appManager = provider6;
    }

    @Override
    public PersonPartitionEditPresenter get() {
        // The providers are queried again on every call, not once when the factory is made.
        return PersonPartitionEditPresenterFactory.injectInstance(this.model, this.view, this.errorHandler, this.application, this.imageLoader, this.appManager);
    }

    public static PersonPartitionEditPresenterFactory create(Provider<SimpleModel> provider, Provider<SimpleView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        return new PersonPartitionEditPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static PersonPartitionEditPresenter newInstance(SimpleModel simpleModel, SimpleView simpleView) {
        // A presenter from here has none of the four later fields assigned by this class.
        return new PersonPartitionEditPresenter(simpleModel, simpleView);
    }

    public static PersonPartitionEditPresenter injectInstance(Provider<SimpleModel> provider, Provider<SimpleView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // The constructor runs before any of the four later providers is asked, so the constructor
        // cannot depend on them. A throw from any provider propagates and no presenter is
        // returned.
        PersonPartitionEditPresenter personPartitionEditPresenter = new PersonPartitionEditPresenter(provider.get(), provider2.get());
        // Null values from a provider are stored without any check.
        PersonPartitionEditPresenterMembersInjector.setErrorHandler(personPartitionEditPresenter, provider3.get());
        PersonPartitionEditPresenterMembersInjector.setApplication(personPartitionEditPresenter, provider4.get());
        PersonPartitionEditPresenterMembersInjector.setImageLoader(personPartitionEditPresenter, provider5.get());
        PersonPartitionEditPresenterMembersInjector.setAppManager(personPartitionEditPresenter, provider6.get());
        return personPartitionEditPresenter;
    }
}
