/*
 * Creates EffectsListPresenter objects wired with an EffectsModel, an EffectsView and four
 * framework services. get() delegates to createWithMembers. That method first calls the
 * two-argument constructor with the model and view, then hands the error handler, Application,
 * image loader and app manager to the static inject methods of
 * EffectsListPresenterMembersInjector. Every get() builds a new presenter and queries all six
 * providers again; any sharing comes only from what the providers themselves return. newInstance
 * is the constructor-only route and sets no members.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.EffectsContract.EffectsModel;
import com.seldeno.picent.contract.EffectsContract.EffectsView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EffectsListPresenterFactory implements Factory<EffectsListPresenter> {
  private final Provider<EffectsModel> modelProvider;

  private final Provider<EffectsView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public EffectsListPresenterFactory(Provider<EffectsModel> modelProvider,
      Provider<EffectsView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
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
   * Just stores the six providers; nothing is requested from them at this point, and null
   * providers are not rejected here.
   */
  public static EffectsListPresenterFactory create(
      Provider<EffectsModel> modelProvider,
      Provider<EffectsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new EffectsListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Skips member injection, so the error handler, application, image loader and app manager are
   * not set by this call.
   */
  public static EffectsListPresenter newInstance(EffectsModel model, EffectsView view) {
    return new EffectsListPresenter(model, view);
  }

  /**
   * Construction must come before injection, since the setters need an existing instance.
   * Providers are read in the order listed, model first, and a failure in any of them aborts the
   * whole build without returning a presenter.
   */
  public static EffectsListPresenter createWithMembers(
      Provider<EffectsModel> modelProvider,
      Provider<EffectsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    EffectsListPresenter instance = new EffectsListPresenter(modelProvider.get(), viewProvider.get());
    EffectsListPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    EffectsListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    EffectsListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    EffectsListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Returns a fresh presenter per call; this factory holds no instance of its own.
   */
  @Override
  public EffectsListPresenter get() {
    return createWithMembers(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
