/*
 * Builds ActivitiesPresenter objects for Dagger in two stages: a constructor call, then field
 * injection. The six providers are stored once. Each get() passes them to provideInstance, which
 * constructs the presenter from a model and a view. It then fills four more fields through the
 * static setters of ActivitiesPresenterMembersInjector. create and the public constructor build
 * the same factory, and newInstance performs only the constructor stage.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.ActivityContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ActivitiesPresenterFactory implements Factory<ActivitiesPresenter> {
  /**
   * Asked once per get() call, so whether presenters share a model depends on how this provider is
   * bound.
   */
  private final Provider<ActivityContract.ActivityContractModel> modelProvider;

  private final Provider<ActivityContract.ActivityContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ActivitiesPresenterFactory(
      Provider<ActivityContract.ActivityContractModel> modelProvider,
      Provider<ActivityContract.ActivityContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Each call constructs a new presenter because provideInstance always uses new; any reuse has to
   * come from whatever wraps this factory.
   */
  @Override
  public ActivitiesPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static ActivitiesPresenterFactory create(
      Provider<ActivityContract.ActivityContractModel> modelProvider,
      Provider<ActivityContract.ActivityContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ActivitiesPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Runs only the constructor, so errorHandler, application, imageLoader and appManager keep
   * whatever the presenter's own declarations give them until something injects them.
   */
  public static ActivitiesPresenter newInstance(
      ActivityContract.ActivityContractModel model,
      ActivityContract.ActivityContractView view) {
    return new ActivitiesPresenter(model, view);
  }

  public static ActivitiesPresenter provideInstance(
      Provider<ActivityContract.ActivityContractModel> modelProvider,
      Provider<ActivityContract.ActivityContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so the model provider is asked before the view
    // provider; the constructor returns before any of the four fields below is set and so cannot
    // use them.
    ActivitiesPresenter instance =
        new ActivitiesPresenter(modelProvider.get(), viewProvider.get());
    // If one of these provider calls throws, the exception leaves this method and the partly
    // filled presenter is never returned.
    ActivitiesPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ActivitiesPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    ActivitiesPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ActivitiesPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
