package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f_2;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the four injectable fields of an existing ActivitiesPresenter. ActivitiesPresenterFactory
 * uses the static methods right after the constructor.
 */
public final class ActivitiesPresenterMembersInjector implements MembersInjector<ActivitiesPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<c_2> imageLoaderProvider;

  private final Provider<f_2> appManagerProvider;

  public ActivitiesPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> imageLoaderProvider,
      Provider<f_2> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<ActivitiesPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> imageLoaderProvider,
      Provider<f_2> appManagerProvider) {
    return new ActivitiesPresenterMembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Providers are read in the order shown, once per call. A failure in one leaves the later fields
   * unassigned.
   */
  @Override
  public void injectMembers(ActivitiesPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Assigns directly, accepts null, and overwrites any value already set.
   */
  public static void injectErrorHandler(
      ActivitiesPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      ActivitiesPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The c_2 value is stored in cacheManager.
   */
  public static void injectImageLoader(
      ActivitiesPresenter instance, c_2 imageLoader) {
    instance.cacheManager = imageLoader;
  }

  /**
   * The f_2 value is stored in appManager.
   */
  public static void injectAppManager(
      ActivitiesPresenter instance, f_2 appManager) {
    instance.appManager = appManager;
  }
}
