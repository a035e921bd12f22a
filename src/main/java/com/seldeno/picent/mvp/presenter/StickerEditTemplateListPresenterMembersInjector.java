/*
 * Assigns four framework dependencies to a StickerEditTemplateListPresenter that has already been
 * constructed: an RxErrorHandler, the Application, an ImageLoader and the AppManager. Providers
 * for all four are stored by the constructor. injectMembers reads each one and passes the value to
 * a static setter. StickerEditTemplateListPresenterFactory calls those same setters directly after
 * building a presenter. The setters write the presenter's errorHandler, application, imageLoader
 * and appManager fields without checks, so a null from a provider is stored as null.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StickerEditTemplateListPresenterMembersInjector implements MembersInjector<StickerEditTemplateListPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public StickerEditTemplateListPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<StickerEditTemplateListPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new StickerEditTemplateListPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Each call asks every provider again, in the order error handler, application, image loader,
   * app manager, and overwrites the fields. An exception midway leaves the earlier fields assigned
   * and the later ones unchanged.
   */
  @Override
  public void injectMembers(StickerEditTemplateListPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(StickerEditTemplateListPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(StickerEditTemplateListPresenter instance,
      Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(StickerEditTemplateListPresenter instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(StickerEditTemplateListPresenter instance,
      AppManager appManager) {
    instance.appManager = appManager;
  }
}
