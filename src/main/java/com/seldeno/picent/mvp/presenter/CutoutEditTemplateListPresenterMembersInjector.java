/*
 * Sets the four framework fields of a CutoutEditTemplateListPresenter after the presenter has been
 * constructed. The object form keeps one provider per field for injectMembers. The four static
 * setters each do a single assignment and need no instance, so other code can call them with
 * values it already holds. The target fields carry an m prefix, so the setters write
 * mErrorHandler, mApplication, mImageLoader and mAppManager.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutEditTemplateListPresenterMembersInjector
    implements MembersInjector<CutoutEditTemplateListPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CutoutEditTemplateListPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<CutoutEditTemplateListPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CutoutEditTemplateListPresenterMembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Each value comes from a provider call made at injection time, in the order error handler,
   * application, image loader, app manager; a provider that throws stops the sequence and leaves
   * the later fields untouched.
   */
  @Override
  public void injectMembers(CutoutEditTemplateListPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * A plain assignment with no null check, so passing null clears mErrorHandler instead of failing
   * here.
   */
  public static void injectErrorHandler(
      CutoutEditTemplateListPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(
      CutoutEditTemplateListPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(
      CutoutEditTemplateListPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  /**
   * The write goes straight to the field, so renaming mAppManager in the presenter requires
   * changing this assignment too.
   */
  public static void injectAppManager(
      CutoutEditTemplateListPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
