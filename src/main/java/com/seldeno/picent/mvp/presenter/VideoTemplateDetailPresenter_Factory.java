/*
 * Supplies VideoTemplateDetailPresenter instances to Dagger from six stored providers. get()
 * delegates to provideInstance, which builds the presenter from the model and view values. It then
 * routes the remaining four values through VideoTemplateDetailPresenter_MembersInjector's static
 * setters. The factory keeps no built instance between calls. newInstance runs only the
 * constructor, so the four injected fields stay unset on that path.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoContract2.PhotoToVideoModel2;
import com.seldeno.picent.contract.PhotoToVideoContract2.PhotoToVideoView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Assembles VideoTemplateDetailPresenter from the PhotoToVideoContract2 model and view, then
 * assigns its error handler, application, ImageLoader and AppManager fields.
 */
public final class VideoTemplateDetailPresenter_Factory implements Factory<VideoTemplateDetailPresenter> {
  /**
   * Queried first in provideInstance, for the constructor's first argument.
   */
  private final Provider<PhotoToVideoModel2> modelProvider;

  /**
   * Queried second, after the model provider has returned.
   */
  private final Provider<PhotoToVideoView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public VideoTemplateDetailPresenter_Factory(Provider<PhotoToVideoModel2> modelProvider,
       Provider<PhotoToVideoView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Builds a new presenter on each call and calls all six providers again.
   */
  @Override
  public VideoTemplateDetailPresenter get() {
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static VideoTemplateDetailPresenter provideInstance(Provider<PhotoToVideoModel2> modelProvider,
      Provider<PhotoToVideoView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so a throwing model provider stops the build before
    // the view provider is asked.
    VideoTemplateDetailPresenter instance = new VideoTemplateDetailPresenter(modelProvider.get(), viewProvider.get());
    // The setters run in the order error handler, application, ImageLoader, AppManager. A throw in
    // any get() drops the partly filled instance, since it is never returned.
    VideoTemplateDetailPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    VideoTemplateDetailPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    VideoTemplateDetailPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    VideoTemplateDetailPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    // Reached only when every setter succeeded, so a returned presenter has all four fields taken
    // from its providers.
    return instance;
  }

  /**
   * Packages the providers; none of them is called until get() runs.
   */
  public static VideoTemplateDetailPresenter_Factory create(Provider<PhotoToVideoModel2> modelProvider,
      Provider<PhotoToVideoView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VideoTemplateDetailPresenter_Factory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The caller must assign the error handler, application, ImageLoader and AppManager before the
   * presenter relies on them.
   */
  public static VideoTemplateDetailPresenter newInstance(PhotoToVideoModel2 model, PhotoToVideoView view) {
    return new VideoTemplateDetailPresenter(model, view);
  }
}
