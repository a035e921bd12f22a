/*
 * Builds PhotoToVideoListPresenter objects from a TemplateContract Model, a View2 and four
 * framework services. The factory stores six providers. Each get() runs createWithMembers, which
 * constructs the presenter with the model and view, then sets the error handler, Application,
 * image loader and app manager through PhotoToVideoListPresenterMembersInjector's static methods.
 * Nothing is cached, so every request yields a new presenter and queries all providers again.
 * newInstance constructs without injecting any member.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.TemplateContract.Model;
import com.seldeno.picent.contract.TemplateContract.View2;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoToVideoListPresenterFactory implements Factory<PhotoToVideoListPresenter> {
  private final Provider<Model> modelProvider;

  private final Provider<View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoToVideoListPresenterFactory(Provider<Model> modelProvider,
      Provider<View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Stores the providers only; none of them is asked for a value until a presenter is built.
   */
  public static PhotoToVideoListPresenterFactory create(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The presenter returned here has none of the four framework members set; they must be injected
   * separately before use.
   */
  public static PhotoToVideoListPresenter newInstance(Model model, View2 view) {
    return new PhotoToVideoListPresenter(model, view);
  }

  /**
   * Construction comes first so that the static setters have an instance to write into. Providers
   * are read in parameter order, and an exception from any of them means no presenter is returned.
   */
  public static PhotoToVideoListPresenter createWithMembers(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    PhotoToVideoListPresenter instance = new PhotoToVideoListPresenter(modelProvider.get(), viewProvider.get());
    PhotoToVideoListPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PhotoToVideoListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    PhotoToVideoListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PhotoToVideoListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * A new presenter is built on every call; sharing of model, view or services depends only on the
   * providers.
   */
  @Override
  public PhotoToVideoListPresenter get() {
    return createWithMembers(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
