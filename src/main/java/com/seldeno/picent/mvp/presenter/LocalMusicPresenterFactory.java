/*
 * Produces LocalMusicPresenter instances with a LocalMusicModel2, a LocalMusicView and four
 * framework services. Six providers are captured when the factory is built. On get(),
 * createWithMembers takes the model and view for the constructor, then passes the error handler,
 * Application, image loader and app manager to LocalMusicPresenterMembersInjector's static inject
 * methods. No presenter is kept between calls, so each get() returns a new object. newInstance
 * covers the constructor alone and leaves all four members unset.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.LocalMusicContract.LocalMusicModel2;
import com.seldeno.picent.contract.LocalMusicContract.LocalMusicView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalMusicPresenterFactory implements Factory<LocalMusicPresenter> {
  private final Provider<LocalMusicModel2> modelProvider;

  private final Provider<LocalMusicView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public LocalMusicPresenterFactory(Provider<LocalMusicModel2> modelProvider,
      Provider<LocalMusicView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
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
   * Only wraps the providers; the first request to any of them happens in get() or
   * createWithMembers.
   */
  public static LocalMusicPresenterFactory create(
      Provider<LocalMusicModel2> modelProvider,
      Provider<LocalMusicView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new LocalMusicPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Constructor-only path: the four injected members are left unset, and callers have to supply
   * them before the presenter uses them.
   */
  public static LocalMusicPresenter newInstance(LocalMusicModel2 model, LocalMusicView view) {
    return new LocalMusicPresenter(model, view);
  }

  /**
   * The model and view must be read first because the constructor needs them. The remaining four
   * values follow in parameter order, each passed to its static setter. If any provider throws,
   * the method exits without returning the partly wired presenter.
   */
  public static LocalMusicPresenter createWithMembers(
      Provider<LocalMusicModel2> modelProvider,
      Provider<LocalMusicView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    LocalMusicPresenter instance = new LocalMusicPresenter(modelProvider.get(), viewProvider.get());
    LocalMusicPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    LocalMusicPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    LocalMusicPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    LocalMusicPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Two calls produce two separate presenters, though both may hold the same model, view or
   * services if the providers return shared objects.
   */
  @Override
  public LocalMusicPresenter get() {
    return createWithMembers(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
