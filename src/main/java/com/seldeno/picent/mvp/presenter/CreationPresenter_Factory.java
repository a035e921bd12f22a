/*
 * Builds CreationPresenter objects for Dagger from six providers held as final fields. get() hands
 * them to provideInstance, which asks the model and view providers for the constructor arguments.
 * It then asks the other four providers for values and writes them through
 * CreationPresenter_MembersInjector's static setters. The factory keeps no state beyond the
 * provider references. newInstance runs only the constructor, so the error handler, application,
 * ImageLoader and AppManager fields stay unassigned on that path.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CreationRecommendContract.CreationRecommendModel;
import com.seldeno.picent.contract.CreationRecommendContract.CreationRecommendView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CreationPresenter_Factory implements Factory<CreationPresenter> {
  /**
   * The model and view providers feed the constructor; the remaining four feed field setters only
   * after the object exists.
   */
  private final Provider<CreationRecommendModel> modelProvider;

  private final Provider<CreationRecommendView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CreationPresenter_Factory(Provider<CreationRecommendModel> modelProvider,
       Provider<CreationRecommendView> viewProvider,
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
   * Nothing is cached, so every call constructs a new presenter and calls all six providers again.
   */
  @Override
  public CreationPresenter get() {
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static CreationPresenter provideInstance(Provider<CreationRecommendModel> modelProvider,
      Provider<CreationRecommendView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java evaluates arguments left to right, so the model provider runs before the view provider;
    // if either throws, no presenter is built and no later provider is called.
    CreationPresenter instance = new CreationPresenter(modelProvider.get(), viewProvider.get());
    // The setters run in the same order as injectMembers: error handler, application, ImageLoader,
    // AppManager. If a get() throws partway, the partly filled instance is dropped because it is
    // never returned.
    CreationPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    CreationPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    CreationPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CreationPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is called until get() runs.
   */
  public static CreationPresenter_Factory create(Provider<CreationRecommendModel> modelProvider,
      Provider<CreationRecommendView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CreationPresenter_Factory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Skips all four field setters, so the caller must assign those fields before the presenter uses
   * them.
   */
  public static CreationPresenter newInstance(CreationRecommendModel model, CreationRecommendView view) {
    return new CreationPresenter(model, view);
  }
}
