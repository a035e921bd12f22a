/*
 * Creates CutoutTemplateDetailPresenter objects. It stores providers for a
 * CutoutTemplateDetailModel2 model, a CutoutTemplateDetailView and four framework objects; get()
 * hands them to provideInstance, which constructs the presenter with the model and view and then
 * writes the rest through CutoutTemplateDetailMembersInjector's static setters. create and the
 * constructor are equivalent, and nothing is cached, so each get() yields a distinct presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutTemplateDetailPresenterFactory implements Factory<CutoutTemplateDetailPresenter> {
  /**
   * Only this provider and rootViewProvider reach the constructor; the remaining four are used for
   * field writes after it returns.
   */
  private final Provider<CutoutTemplateDetailContract.CutoutTemplateDetailModel2> modelProvider;

  private final Provider<CutoutTemplateDetailContract.CutoutTemplateDetailView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CutoutTemplateDetailPresenterFactory(
      Provider<CutoutTemplateDetailContract.CutoutTemplateDetailModel2> modelProvider,
      Provider<CutoutTemplateDetailContract.CutoutTemplateDetailView> rootViewProvider,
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
   * Passes the stored providers straight through; if one of them is null, the NullPointerException
   * appears here, not when the factory is built.
   */
  @Override
  public CutoutTemplateDetailPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static CutoutTemplateDetailPresenterFactory create(
      Provider<CutoutTemplateDetailContract.CutoutTemplateDetailModel2> modelProvider,
      Provider<CutoutTemplateDetailContract.CutoutTemplateDetailView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CutoutTemplateDetailPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Runs only the constructor. The error handler, Application, ImageLoader and AppManager fields
   * stay unset until a members injector fills them.
   */
  public static CutoutTemplateDetailPresenter newInstance(
      CutoutTemplateDetailContract.CutoutTemplateDetailModel2 model,
      CutoutTemplateDetailContract.CutoutTemplateDetailView rootView) {
    return new CutoutTemplateDetailPresenter(model, rootView);
  }

  public static CutoutTemplateDetailPresenter provideInstance(
      Provider<CutoutTemplateDetailContract.CutoutTemplateDetailModel2> modelProvider,
      Provider<CutoutTemplateDetailContract.CutoutTemplateDetailView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model provider is called before the view provider because Java evaluates arguments left
    // to right; the constructor runs before any framework field is set, so it must not touch them.
    CutoutTemplateDetailPresenter instance = new CutoutTemplateDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // Same four writes, in the same order, as CutoutTemplateDetailMembersInjector.injectMembers;
    // an exception from a provider discards the presenter before it is returned.
    CutoutTemplateDetailMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    CutoutTemplateDetailMembersInjector.injectApplication(instance, applicationProvider.get());
    CutoutTemplateDetailMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CutoutTemplateDetailMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // Returned fully injected, unlike the result of newInstance.
    return instance;
  }
}
