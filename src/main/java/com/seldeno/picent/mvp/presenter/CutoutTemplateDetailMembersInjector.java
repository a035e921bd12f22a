/*
 * Sets the RxErrorHandler, Application, ImageLoader and AppManager fields on a
 * CutoutTemplateDetailPresenter after it has been constructed. The object form holds four
 * providers and, in injectMembers, feeds one value from each to a static setter;
 * CutoutTemplateDetailPresenterFactory reuses those same setters when it builds a presenter.
 * Unlike the ChangeFaceList injector, the error handler goes into a field named rxErrorHandler.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutTemplateDetailMembersInjector implements MembersInjector<CutoutTemplateDetailPresenter> {
    /**
     * Kept as passed in, null included; nothing in this class reads them before injectMembers.
     */
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public CutoutTemplateDetailMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Same as the public constructor, but typed as the MembersInjector interface.
     */
    public static MembersInjector<CutoutTemplateDetailPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new CutoutTemplateDetailMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Writes the field directly, so appManager must stay accessible from this package and not be
     * private. Null is stored as given, and a null instance throws NullPointerException.
     */
    public static void injectAppManager(CutoutTemplateDetailPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(CutoutTemplateDetailPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The parameter is errorHandler but the presenter field is rxErrorHandler; a rename on the
     * presenter must be matched here.
     */
    public static void injectErrorHandler(CutoutTemplateDetailPresenter instance, RxErrorHandler errorHandler) {
        instance.rxErrorHandler = errorHandler;
    }

    public static void injectImageLoader(CutoutTemplateDetailPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override
    public void injectMembers(CutoutTemplateDetailPresenter instance) {
        // Four provider reads in fixed order; a repeated call overwrites earlier values, and an
        // exception from one provider leaves the fields after it untouched.
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
