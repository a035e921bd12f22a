/*
 * Sets four fields on an already built FrameTemplateDetailPresenter. injectMembers asks each
 * stored provider for its value and passes it to a static setter, in the order error handler,
 * application, image loader, app manager. FrameTemplateDetailPresenterFactory calls the same
 * static setters after construction, so the field assignments exist in one place.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The model and view are not handled here; the presenter gets them through its constructor.
 */
public final class FrameTemplateDetailPresenterMembersInjector implements MembersInjector<FrameTemplateDetailPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public FrameTemplateDetailPresenterMembersInjector(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        this.errorHandler = provider;
        this.application = provider2;
        this.imageLoader = provider3;
        this.appManager = provider4;
    }

    @Override
    public void injectMembers(FrameTemplateDetailPresenter frameTemplateDetailPresenter) {
        // Providers are asked on every call, so calling injectMembers twice on one presenter
        // replaces its values.
        setErrorHandler(frameTemplateDetailPresenter, this.errorHandler.get());
        setApplication(frameTemplateDetailPresenter, this.application.get());
        setImageLoader(frameTemplateDetailPresenter, this.imageLoader.get());
        setAppManager(frameTemplateDetailPresenter, this.appManager.get());
    }

    public static MembersInjector<FrameTemplateDetailPresenter> create(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        // The result is typed as the MembersInjector interface, so only injectMembers is visible
        // through it.
        return new FrameTemplateDetailPresenterMembersInjector(provider, provider2, provider3, provider4);
    }

    public static void setErrorHandler(FrameTemplateDetailPresenter frameTemplateDetailPresenter, RxErrorHandler rxErrorHandler) {
        // Writes the field directly, so it needs package-level access on the presenter. A null
        // presenter throws NullPointerException, and a null handler is stored as is.
        frameTemplateDetailPresenter.errorHandler = rxErrorHandler;
    }

    public static void setApplication(FrameTemplateDetailPresenter frameTemplateDetailPresenter, Application application) {
        frameTemplateDetailPresenter.application = application;
    }

    public static void setImageLoader(FrameTemplateDetailPresenter frameTemplateDetailPresenter, ImageLoader imageLoader) {
        frameTemplateDetailPresenter.imageLoader = imageLoader;
    }

    public static void setAppManager(FrameTemplateDetailPresenter frameTemplateDetailPresenter, AppManager appManager) {
        frameTemplateDetailPresenter.appManager = appManager;
    }
}
