/*
 * Produces SortPresenter objects for the injection graph. get() hands the six stored providers to
 * provideInstance, which builds the presenter from the model and root view, then fills four more
 * dependencies through the static setters of SortPresenter_MembersInjector. The field values are
 * fetched only after the constructor returns, so nothing in the constructor can see them. No
 * presenter is kept between calls.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.seldeno.picent.core.contract.SortContract;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a SortPresenter through its constructor on every get(), then sets its @Inject fields.
 */
public final class SortPresenter_Factory implements Factory<SortPresenter> {
  private final Provider<SortContract.Model> modelProvider;

  private final Provider<SortContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SortPresenter_Factory(
      Provider<SortContract.Model> modelProvider,
      Provider<SortContract.View> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public SortPresenter get() {
    // Delegates with the providers rather than their values, so a get() that throws in the
    // constructor never queries the remaining four providers.
    return provideInstance(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static SortPresenter provideInstance(
      Provider<SortContract.Model> modelProvider,
      Provider<SortContract.View> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model provider is queried before the root view provider because arguments are evaluated
    // left to right.
    SortPresenter instance = new SortPresenter(modelProvider.get(), rootViewProvider.get());
    // The four setters follow the same order as SortPresenter_MembersInjector.injectMembers, so
    // both construction paths leave the presenter in the same state.
    SortPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SortPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    SortPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SortPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that simply stores the six providers in a new factory.
   */
  public static SortPresenter_Factory create(
      Provider<SortContract.Model> modelProvider,
      Provider<SortContract.View> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SortPresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Constructor only: the error handler, application, image loader and app manager fields are left
   * as the constructor leaves them.
   */
  public static SortPresenter newInstance(SortContract.Model model, SortContract.View rootView) {
    return new SortPresenter(model, rootView);
  }
}
