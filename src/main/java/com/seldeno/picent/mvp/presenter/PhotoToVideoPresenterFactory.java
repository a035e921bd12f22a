/*
 * Constructs PhotoToVideoPresenter instances. A PhotoToVideoSortContract.Model and View2 go into
 * the constructor. The four framework fields are then set through the static setters of
 * PhotoToVideoPresenter_MembersInjector. get delegates to provideInstance, which calls new, so
 * every call yields a separate presenter. create builds the factory from providers.
 * newPhotoToVideoPresenter constructs from plain values without any field injection.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoToVideoPresenterFactory implements Factory<PhotoToVideoPresenter> {
  private final Provider<PhotoToVideoSortContract.Model> modelProvider;

  private final Provider<PhotoToVideoSortContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Stores the six providers as they are. Reading them is deferred to provideInstance.
   */
  public PhotoToVideoPresenterFactory(
      Provider<PhotoToVideoSortContract.Model> modelProvider,
      Provider<PhotoToVideoSortContract.View2> viewProvider,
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

  @Override
  public PhotoToVideoPresenter get() {
    // Repeated calls read every provider again and return distinct presenters. Whether they share
    // a model or view depends only on what those providers return.
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The constructor runs before the error handler, application, image loader and app manager are
   * assigned, so it cannot use them. The model provider is read before the view provider, because
   * Java evaluates arguments left to right.
   */
  public static PhotoToVideoPresenter provideInstance(
      Provider<PhotoToVideoSortContract.Model> modelProvider,
      Provider<PhotoToVideoSortContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    PhotoToVideoPresenter instance =
        new PhotoToVideoPresenter(
            modelProvider.get(),
            viewProvider.get());
    // Applies PhotoToVideoPresenter_MembersInjector's static setters in the order error handler,
    // application, image loader, app manager.
    PhotoToVideoPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    PhotoToVideoPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    PhotoToVideoPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PhotoToVideoPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static PhotoToVideoPresenterFactory create(
      Provider<PhotoToVideoSortContract.Model> modelProvider,
      Provider<PhotoToVideoSortContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Bypasses providers and injection. The caller gets a presenter whose four framework fields are
   * not set by this method.
   */
  public static PhotoToVideoPresenter newPhotoToVideoPresenter(PhotoToVideoSortContract.Model model, PhotoToVideoSortContract.View2 view) {
    return new PhotoToVideoPresenter(model, view);
  }
}
