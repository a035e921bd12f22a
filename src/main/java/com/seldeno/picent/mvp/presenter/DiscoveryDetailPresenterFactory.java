/*
 * Produces DiscoveryDetailPresenter instances from a NoopContract model and view plus four
 * framework providers. get() forwards the stored providers to provideInstance, which builds the
 * presenter and then passes the error handler, Application, AppManager and ImageLoader to static
 * set methods on DiscoveryDetailPresenterMembersInjector. Unlike the sibling factories, these
 * setters are named set rather than inject, and AppManager is set before ImageLoader.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.NoopContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiscoveryDetailPresenterFactory implements Factory<DiscoveryDetailPresenter> {
  /**
   * Typed to NoopContract.NoopModel; the view provider below is typed to NoopContract.NoopView,
   * and both go straight to the constructor.
   */
  private final Provider<NoopContract.NoopModel> modelProvider;

  private final Provider<NoopContract.NoopView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public DiscoveryDetailPresenterFactory(
      Provider<NoopContract.NoopModel> modelProvider,
      Provider<NoopContract.NoopView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * No caching: the call reaches provideInstance every time, so two get() calls give two separate
   * presenters.
   */
  @Override
  public DiscoveryDetailPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Equivalent to calling the constructor with the same six providers.
   */
  public static DiscoveryDetailPresenterFactory create(
      Provider<NoopContract.NoopModel> modelProvider,
      Provider<NoopContract.NoopView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new DiscoveryDetailPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Runs the constructor only, so the error handler, Application, image loader and app manager
   * are never supplied on this path.
   */
  public static DiscoveryDetailPresenter newInstance(NoopContract.NoopModel model,
      NoopContract.NoopView rootView) {
    return new DiscoveryDetailPresenter(model, rootView);
  }

  public static DiscoveryDetailPresenter provideInstance(
      Provider<NoopContract.NoopModel> modelProvider,
      Provider<NoopContract.NoopView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Model is fetched before view by Java's left-to-right argument order, and the presenter is
    // built before any setter runs, so its constructor sees none of the four framework objects.
    DiscoveryDetailPresenter instance = new DiscoveryDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // The order differs from the inject-style factories: error handler, Application, AppManager,
    // then ImageLoader; if a provider throws, later setters are skipped and the presenter is lost.
    DiscoveryDetailPresenterMembersInjector.setErrorHandler(instance, rxErrorHandlerProvider.get());
    DiscoveryDetailPresenterMembersInjector.setApplication(instance, applicationProvider.get());
    DiscoveryDetailPresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    DiscoveryDetailPresenterMembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    return instance;
  }
}
