package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injector for EffectsUnlockPresenter. Here the setter names differ from the fields they write,
 * which are commonStore, rxErrorHandler and sharedCache.
 */
public final class EffectsUnlockPresenter_MembersInjector
    implements MembersInjector<EffectsUnlockPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> componentProvider;

  private final Provider<AppManager> imageLoaderProvider;

  public EffectsUnlockPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.componentProvider = componentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<EffectsUnlockPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new EffectsUnlockPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        componentProvider,
        imageLoaderProvider);
  }

  /**
   * Each call reads all four providers again and overwrites any values already present.
   */
  @Override
  public void injectMembers(EffectsUnlockPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectComponent(instance, componentProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * The f_2 value goes into commonStore, not into a field named imageLoader.
   */
  public static void injectImageLoader(EffectsUnlockPresenter instance, AppManager commonStore) {
    instance.commonStore = commonStore;
  }

  public static void injectApplication(EffectsUnlockPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(EffectsUnlockPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  /**
   * The c_2 value goes into sharedCache. EffectsUnlockPresenter_Factory relies on this same
   * mapping.
   */
  public static void injectComponent(EffectsUnlockPresenter instance, ImageLoader sharedCache) {
    instance.sharedCache = sharedCache;
  }
}
