/*
 * Holds six providers: two feed the presenter's constructor and four fill its fields after
 * construction. get() passes all six to provideInstance, which does the full build. newInstance
 * uses only the constructor values and does not set the four injected fields. Field writes go
 * through CutoutProcessPresenter_MembersInjector's static setters, so both classes set those
 * fields the same way.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessModelContract;
import com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessView;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a CutoutProcessPresenter through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutProcessPresenter_Factory implements Factory<CutoutProcessPresenter> {
  private final Provider<CutoutProcessModelContract> modelProvider;

  private final Provider<CutoutProcessView> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public CutoutProcessPresenter_Factory(
      Provider<CutoutProcessModelContract> modelProvider,
      Provider<CutoutProcessView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CutoutProcessPresenter get() {
    // Hands over the providers rather than their values, so provideInstance decides when each
    // get() runs.
    return provideInstance(modelProvider, rootViewProvider, errorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  public static CutoutProcessPresenter provideInstance(
      Provider<CutoutProcessModelContract> modelProvider,
      Provider<CutoutProcessView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Construction has to come first because the static injectors need an existing instance; model
    // and view are fixed here and are not part of field injection.
    CutoutProcessPresenter instance = new CutoutProcessPresenter(modelProvider.get(), rootViewProvider.get());
    // Fields are set in the order error handler, application, image loader, app manager, the same
    // order used by CutoutProcessPresenter_MembersInjector.injectMembers; each provider is read
    // once per build.
    CutoutProcessPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CutoutProcessPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CutoutProcessPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    CutoutProcessPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the six providers; nothing is read until get().
   */
  public static CutoutProcessPresenter_Factory create(
      Provider<CutoutProcessModelContract> modelProvider,
      Provider<CutoutProcessView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CutoutProcessPresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Only the constructor runs here, so this method sets none of errorHandler, mApplication,
   * mImageLoader or mAppManager; they have to be injected separately before anything reads them.
   */
  public static CutoutProcessPresenter newInstance(CutoutProcessModelContract model, CutoutProcessView rootView) {
    return new CutoutProcessPresenter(model, rootView);
  }
}
