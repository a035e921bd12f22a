/*
 * Supplies MainPresenter instances to Dagger from six stored providers. get() delegates to
 * provideInstance, which builds the presenter from the model and view values. It then passes the
 * other four values to MainPresenter_MembersInjector's static setters. The factory holds no built
 * instance, so repeated get() calls each produce a new presenter. newInstance is the constructor
 * alone, without the four field assignments.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.UpdateContract2.UpdateModel;
import com.seldeno.picent.contract.UpdateContract2.UpdateView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates MainPresenter from an UpdateContract2 model and view, then injects the shared error
 * handler, application, ImageLoader and AppManager fields.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Queried first in provideInstance, before the view provider.
   */
  private final Provider<UpdateModel> modelProvider;

  /**
   * Queried second, for the constructor's second argument.
   */
  private final Provider<UpdateView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MainPresenter_Factory(Provider<UpdateModel> modelProvider,
       Provider<UpdateView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Builds a new MainPresenter each time and calls all six providers again.
   */
  @Override
  public MainPresenter get() {
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static MainPresenter provideInstance(Provider<UpdateModel> modelProvider,
      Provider<UpdateView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so a throwing model provider stops the build before
    // the view provider is asked.
    MainPresenter instance = new MainPresenter(modelProvider.get(), viewProvider.get());
    // These follow the same order as injectMembers. A throw in any get() leaves no presenter
    // returned, since the instance is dropped.
    MainPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    MainPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    MainPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MainPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Packages the providers; none is called until get() runs.
   */
  public static MainPresenter_Factory create(Provider<UpdateModel> modelProvider,
      Provider<UpdateView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MainPresenter_Factory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The error handler, application, ImageLoader and AppManager fields stay unset on this path.
   */
  public static MainPresenter newInstance(UpdateModel model, UpdateView view) {
    return new MainPresenter(model, view);
  }
}
