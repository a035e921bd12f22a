/*
 * Builds MinePresenter objects as a Dagger Factory from a MyCreationModel and a MyCreationView.
 * After construction, an RxErrorHandler, the Application, an ImageLoader and the AppManager are
 * copied into the errorHandler, application, imageLoader and appManager fields by
 * MinePresenter_MembersInjector's static setters. get() forwards the providers it stored to
 * provideInstance. Every get() constructs a new presenter and requests one value from each
 * provider.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MyCreationContract.MyCreationModel;
import com.seldeno.picent.contract.MyCreationContract.MyCreationView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  /**
   * Supplies the constructor's model argument and is asked once for each presenter built.
   */
  private final Provider<MyCreationModel> modelProvider;

  private final Provider<MyCreationView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers, so creating the factory triggers no dependency lookups.
   */
  public MinePresenter_Factory(
      Provider<MyCreationModel> modelProvider,
      Provider<MyCreationView> viewProvider,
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
  public MinePresenter get() {
    // Because provideInstance is static, it can also be called with providers directly, without
    // creating a factory.
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static MinePresenter provideInstance(
      Provider<MyCreationModel> modelProvider,
      Provider<MyCreationView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The constructor finishes before errorHandler, application, imageLoader and appManager are
    // assigned, so it cannot use them.
    MinePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    // If this or any later provider throws, the exception escapes and the new MinePresenter is
    // never returned.
    MinePresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    MinePresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    MinePresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MinePresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Same outcome as the constructor; each call creates a distinct factory.
   */
  public static MinePresenter_Factory create(
      Provider<MyCreationModel> modelProvider,
      Provider<MyCreationView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MinePresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * The new object holds only the model and view; its four injected fields are still unset.
   */
  public static MinePresenter newInstance(MyCreationModel model, MyCreationView view) {
    return new MinePresenter(model, view);
  }
}
