package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f_2;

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

  private final Provider<c_2> componentProvider;

  private final Provider<f_2> imageLoaderProvider;

  public EffectsUnlockPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> componentProvider,
      Provider<f_2> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.componentProvider = componentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<EffectsUnlockPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> componentProvider,
      Provider<f_2> imageLoaderProvider) {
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
  public static void injectImageLoader(EffectsUnlockPresenter instance, f_2 commonStore) {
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
  public static void injectComponent(EffectsUnlockPresenter instance, c_2 sharedCache) {
    instance.sharedCache = sharedCache;
  }
}
