/*
 * Assigns four fields on an existing FeedbackPresenter from Providers stored at creation.
 * injectMembers resolves each Provider once per call, in a fixed order, and passes the value to a
 * static setter. FeedbackPresenterFactory calls those same setters right after constructing a
 * presenter, so both paths write the same fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackPresenterMembersInjector implements dagger.MembersInjector<FeedbackPresenter> {
  /**
   * Unresolved until injectMembers. Each call fetches a new value.
   */
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public FeedbackPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Returns only the interface type. The Providers are stored as given.
   */
  public static dagger.MembersInjector<FeedbackPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new FeedbackPresenterMembersInjector(rxErrorHandler, application, imageLoader, appManager);
  }

  @Override
  public void injectMembers(FeedbackPresenter instance) {
    // Values are written without null checks. If a get() throws, the fields before it are already
    // set and the ones after it are unchanged.
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectImageLoader(instance, imageLoader.get());
    injectAppManager(instance, appManager.get());
  }

  public static void injectRxErrorHandler(FeedbackPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // Writes the presenter's rxErrorHandler field, so renaming that field requires changing this
    // assignment.
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(FeedbackPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FeedbackPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FeedbackPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
