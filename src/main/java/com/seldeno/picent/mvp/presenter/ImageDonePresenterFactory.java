/*
 * Creates ImageDonePresenter objects wired to a DataListModel and DataListView, then completes
 * them with an error handler, Application, image loader and app manager. get delegates to the
 * static injectPresenter, which calls newInstance with the first two provider values and then the
 * four static setters of ImageDonePresenterMembersInjector. Every get repeats all six provider
 * reads and returns a new presenter, so any sharing between two presenters comes from the
 * providers, not from this class.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.DataListContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ImageDonePresenterFactory implements dagger.internal.Factory<ImageDonePresenter> {
    /**
     * All six providers are final and set once in the constructor; the factory holds no other
     * state, so concurrent get calls share nothing here beyond the providers themselves.
     */
    private final Provider<DataListContract.DataListModel> modelProvider;
    private final Provider<DataListContract.DataListView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public ImageDonePresenterFactory(Provider<DataListContract.DataListModel> modelProvider,
                                          Provider<DataListContract.DataListView> viewProvider,
                                          Provider<RxErrorHandler> errorHandlerProvider,
                                          Provider<Application> applicationProvider,
                                          Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
                                          Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static ImageDonePresenterFactory create(Provider<DataListContract.DataListModel> modelProvider,
                                                        Provider<DataListContract.DataListView> viewProvider,
                                                        Provider<RxErrorHandler> errorHandlerProvider,
                                                        Provider<Application> applicationProvider,
                                                        Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
                                                        Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // Nothing is fetched at this point; the providers are only stored.
        return new ImageDonePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static ImageDonePresenter newInstance(DataListContract.DataListModel model,
                                                  DataListContract.DataListView view){
        // Just the constructor: the presenter comes back with its error handler, Application,
        // image loader and app manager fields unset.
        return new ImageDonePresenter(model, view);
    }

    public static ImageDonePresenter injectPresenter(Provider<DataListContract.DataListModel> modelProvider,
                                                      Provider<DataListContract.DataListView> viewProvider,
                                                      Provider<RxErrorHandler> errorHandlerProvider,
                                                      Provider<Application> applicationProvider,
                                                      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
                                                      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // Model and view are resolved here, left to right; the four field providers are not
        // touched until the constructor returns.
        ImageDonePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
        ImageDonePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        ImageDonePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        ImageDonePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        // App manager is the last write; if its provider throws, the other three fields are
        // already set but the presenter is discarded with the exception.
        ImageDonePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override//具体执行创建
    public ImageDonePresenter get() {
        // Passes the stored providers, not values, so each call gets whatever those providers
        // yield at that moment.
        return injectPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
