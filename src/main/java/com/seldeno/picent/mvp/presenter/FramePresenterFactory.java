/*
 * Wires up FramePresenter objects. Six providers are held: a FrameCategoryContract model and view
 * that go to the constructor, and an RxErrorHandler, Application, ImageLoader and AppManager that
 * provideInstance writes afterwards through FramePresenterMembersInjector's static inject methods.
 * get() runs that full path on each call, while newInstance stops after the constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FrameCategoryContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FramePresenterFactory implements Factory<FramePresenter> {
  /**
   * Stored without checks; a null provider fails only once get() or provideInstance dereferences
   * it.
   */
  private final Provider<FrameCategoryContract.FrameCategoryContractModel> modelProvider;

  private final Provider<FrameCategoryContract.FrameCategoryContractView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FramePresenterFactory(
      Provider<FrameCategoryContract.FrameCategoryContractModel> modelProvider,
      Provider<FrameCategoryContract.FrameCategoryContractView> rootViewProvider,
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
   * Returns a new FramePresenter on each call, since provideInstance constructs one every time;
   * sharing a single presenter has to be arranged outside this class.
   */
  @Override
  public FramePresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Same result as the constructor, with a new factory object per call.
   */
  public static FramePresenterFactory create(
      Provider<FrameCategoryContract.FrameCategoryContractModel> modelProvider,
      Provider<FrameCategoryContract.FrameCategoryContractView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FramePresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Constructor only: the four framework fields stay at their defaults, so a caller using this
   * must inject them itself, for example with FramePresenterMembersInjector.injectMembers.
   */
  public static FramePresenter newInstance(
      FrameCategoryContract.FrameCategoryContractModel model,
      FrameCategoryContract.FrameCategoryContractView rootView) {
    return new FramePresenter(model, rootView);
  }

  public static FramePresenter provideInstance(
      Provider<FrameCategoryContract.FrameCategoryContractModel> modelProvider,
      Provider<FrameCategoryContract.FrameCategoryContractView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Construction comes first and injection second, so the FramePresenter constructor cannot rely
    // on the error handler, Application, ImageLoader or AppManager fields.
    FramePresenter instance = new FramePresenter(modelProvider.get(), rootViewProvider.get());
    // These writes go through the same static methods that
    // FramePresenterMembersInjector.injectMembers uses, in the same order, so the field writes for
    // both paths sit in FramePresenterMembersInjector.
    FramePresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    FramePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    FramePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FramePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // If a provider above throws, this line is not reached and the partly built presenter is
    // discarded.
    return instance;
  }
}
