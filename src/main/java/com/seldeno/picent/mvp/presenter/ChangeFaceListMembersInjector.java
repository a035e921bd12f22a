package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f_2;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the four injected fields of a constructed ChangeFaceListPresenter.
 * ChangeFaceListPresenterFactory also calls its static methods directly.
 */
public final class ChangeFaceListMembersInjector implements MembersInjector<ChangeFaceListPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<c_2> appManagerProvider;
    private final Provider<f_2> imageLoaderProvider;

    public ChangeFaceListMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<c_2> appManagerProvider,
            Provider<f_2> imageLoaderProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Keeps the providers unresolved until injectMembers is called.
     */
    public static MembersInjector<ChangeFaceListPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<c_2> appManagerProvider,
            Provider<f_2> imageLoaderProvider) {
        return new ChangeFaceListMembersInjector(rxErrorHandlerProvider, applicationProvider, appManagerProvider,
                imageLoaderProvider);
    }

    public static void injectImageLoader(ChangeFaceListPresenter instance, f_2 imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectApplication(ChangeFaceListPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Assigns errorHandler directly, so the presenter field must stay reachable from this package
     * under that name.
     */
    public static void injectErrorHandler(ChangeFaceListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectAppManager(ChangeFaceListPresenter instance, c_2 appManager) {
        instance.appManager = appManager;
    }

    /**
     * Overwrites all four fields each time. The order matches the factory's provideInstance,
     * although the writes are independent.
     */
    @Override
    public void injectMembers(ChangeFaceListPresenter instance) {
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }
}
