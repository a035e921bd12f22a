/*
 * Builds AboutPresenter objects from six providers. get hands the providers to the static
 * provideInstance. provideInstance first pulls a model and a view for the constructor. It then
 * pulls the error handler, application, image loader and app manager, and passes each one to
 * AboutPresenterMembersInjector for field injection. create only wraps the providers and never
 * calls them, while newInstance builds a presenter from the constructor arguments alone.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.UpdateContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AboutPresenterFactory implements dagger.internal.Factory<AboutPresenter> {
  /**
   * The providers are kept unread until get runs, so nothing is resolved when the factory is
   * built.
   */
  private final Provider<UpdateContract.UpdateContractModel> modelProvider;

  private final Provider<UpdateContract.UpdateContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public AboutPresenterFactory(
      Provider<UpdateContract.UpdateContractModel> modelProvider,
      Provider<UpdateContract.UpdateContractView> viewProvider,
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

  /**
   * Each call goes through provideInstance, so it yields a new AboutPresenter and asks every
   * provider for a value once. Any reuse across calls depends on whatever wraps this factory.
   */
  @Override
  public AboutPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor that stores the providers without resolving any of them.
   */
  public static AboutPresenterFactory create(
      Provider<UpdateContract.UpdateContractModel> modelProvider,
      Provider<UpdateContract.UpdateContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new AboutPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Runs no member injection, so the four fields that provideInstance fills are left unset on the
   * returned presenter.
   */
  public static AboutPresenter newInstance(
      UpdateContract.UpdateContractModel model, UpdateContract.UpdateContractView view) {
    return new AboutPresenter(model, view);
  }

  public static AboutPresenter provideInstance(
      Provider<UpdateContract.UpdateContractModel> modelProvider,
      Provider<UpdateContract.UpdateContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // The constructor needs only model and view, so these two are resolved first. The member
    // injections below need the built instance, so they come after it.
    AboutPresenter instance = new AboutPresenter(modelProvider.get(), viewProvider.get());
    AboutPresenterMembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    AboutPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    AboutPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AboutPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // If any provider's get throws, the exception propagates and no half-built presenter is
    // returned.
    return instance;
  }
}
