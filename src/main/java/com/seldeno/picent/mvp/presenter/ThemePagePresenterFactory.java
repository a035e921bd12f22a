/*
 * Supplies ThemePagePresenter objects. get() passes the six stored providers to provideInstance,
 * which constructs the presenter from the ThemePageModelContract and ThemePageView values. It then
 * sets the error handler and the mApplication, mImageLoader and mAppManager fields through
 * ThemePagePresenterMembersInjector's static setters. The setter names follow these m-prefixed
 * field names, unlike the sibling sort and template presenters. Each call repeats the full
 * sequence and returns a new object.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.mvp.contract.themepage.ThemePageModelContract;
import com.seldeno.picent.mvp.contract.themepage.ThemePageView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a fresh ThemePagePresenter per get() from the stored providers, then sets its four
 * injected fields.
 */
public final class ThemePagePresenterFactory implements Factory<ThemePagePresenter> {
  private final Provider<ThemePageModelContract> modelProvider;

  private final Provider<ThemePageView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ThemePagePresenterFactory(
      Provider<ThemePageModelContract> modelProvider,
      Provider<ThemePageView> viewProvider,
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

  @Override
  public ThemePagePresenter get() {
    // Hands over providers, not values, so provideInstance decides the order in which they are
    // queried.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static ThemePagePresenter provideInstance(
      Provider<ThemePageModelContract> modelProvider,
      Provider<ThemePageView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Constructing first is required: the setters below assign into this instance, and their
    // values are fetched only after the model and view.
    ThemePagePresenter instance = new ThemePagePresenter(modelProvider.get(), viewProvider.get());
    ThemePagePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    // The setter name mirrors the presenter's mApplication field; renaming that field means
    // changing this call and the injector together.
    ThemePagePresenterMembersInjector.injectMApplication(instance, applicationProvider.get());
    ThemePagePresenterMembersInjector.injectMImageLoader(instance, imageLoaderProvider.get());
    ThemePagePresenterMembersInjector.injectMAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static ThemePagePresenterFactory create(
      Provider<ThemePageModelContract> modelProvider,
      Provider<ThemePageView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Stores the six providers in a new factory, the same as the public constructor.
    return new ThemePagePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Runs only the constructor, so the error handler and the three m-prefixed fields are left for
   * the caller to set.
   */
  public static ThemePagePresenter newInstance(ThemePageModelContract model, ThemePageView rootView) {
    return new ThemePagePresenter(model, rootView);
  }
}
