/*
 * Creates StickerEditTemplateListPresenter objects from a StickerTemplateModel, a
 * StickerTemplateView and four framework services. Six providers are captured at construction.
 * get() calls createWithMembers, which passes the model and view to the constructor. It then hands
 * the error handler, Application, image loader and app manager to the static setters of
 * StickerEditTemplateListPresenterMembersInjector, which assign the presenter's errorHandler,
 * application, imageLoader and appManager fields. Each get() returns a new presenter, and
 * newInstance covers the constructor step alone.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.StickerTemplateContract.StickerTemplateModel;
import com.seldeno.picent.contract.StickerTemplateContract.StickerTemplateView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StickerEditTemplateListPresenterFactory implements Factory<StickerEditTemplateListPresenter> {
  private final Provider<StickerTemplateModel> modelProvider;

  private final Provider<StickerTemplateView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public StickerEditTemplateListPresenterFactory(
      Provider<StickerTemplateModel> modelProvider,
      Provider<StickerTemplateView> viewProvider,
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
   * Wraps the providers without querying them; a null provider shows up only when a presenter is
   * built.
   */
  public static StickerEditTemplateListPresenterFactory create(
      Provider<StickerTemplateModel> modelProvider,
      Provider<StickerTemplateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new StickerEditTemplateListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Leaves errorHandler, application, imageLoader and appManager at their default values, since
   * only the constructor runs here.
   */
  public static StickerEditTemplateListPresenter newInstance(StickerTemplateModel model, StickerTemplateView view) {
    return new StickerEditTemplateListPresenter(model, view);
  }

  /**
   * The constructor needs the model and view, so those two providers are read first. The four
   * setters then run in order: error handler, application, image loader, app manager. A provider
   * that throws ends the method without returning the instance.
   */
  public static StickerEditTemplateListPresenter createWithMembers(
      Provider<StickerTemplateModel> modelProvider,
      Provider<StickerTemplateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    StickerEditTemplateListPresenter instance = new StickerEditTemplateListPresenter(modelProvider.get(), viewProvider.get());
    StickerEditTemplateListPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    StickerEditTemplateListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    StickerEditTemplateListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    StickerEditTemplateListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Returns a distinct presenter per call; the factory itself keeps no presenter between calls.
   */
  @Override
  public StickerEditTemplateListPresenter get() {
    return createWithMembers(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
