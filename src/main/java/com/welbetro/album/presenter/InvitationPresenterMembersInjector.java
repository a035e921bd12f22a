/*
 * Assigns the four field dependencies of an InvitationPresenter that already exists. injectMembers
 * asks each provider once and hands the value to a static setter. InvitationPresenterFactory calls
 * the same setters after construction, so field names and types must match in both places.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InvitationPresenterMembersInjector
    implements MembersInjector<InvitationPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public InvitationPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns the injector behind the MembersInjector interface. The providers stay untouched until
   * injectMembers is called.
   */
  public static MembersInjector<InvitationPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new InvitationPresenterMembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Injecting the same presenter twice overwrites each field with the providers' latest values.
   */
  @Override
  public void injectMembers(InvitationPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Assigns the presenter's errorHandler field directly, so that field can't be hidden from this
   * class. Null is stored as given, with no check.
   */
  public static void injectRxErrorHandler(
      InvitationPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(InvitationPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(InvitationPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(InvitationPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
