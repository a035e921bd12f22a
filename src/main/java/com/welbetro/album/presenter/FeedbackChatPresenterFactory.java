/*
 * Builds FeedbackChatPresenter objects for Dagger from six providers. get() hands all six to
 * provideInstance, which runs the constructor with a ServerModel and a ServerView. It then stores
 * the error handler, the Application, the image loader and the AppManager through the static
 * setters of FeedbackChatPresenterMembersInjector. Because those four fields are assigned only
 * after the constructor returns, the constructor can't rely on them. newInstance runs the
 * constructor alone and leaves the field step to the caller.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import app.mvp.contract.ServerContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackChatPresenterFactory implements Factory<FeedbackChatPresenter> {
  private final Provider<ServerContract.ServerModel> modelProvider;

  private final Provider<ServerContract.ServerView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FeedbackChatPresenterFactory(
      Provider<ServerContract.ServerModel> modelProvider,
      Provider<ServerContract.ServerView> viewProvider,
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
   * Each call builds a new presenter. Whether the six dependencies are fresh or shared depends on
   * the providers passed in, not on this class.
   */
  @Override
  public FeedbackChatPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor. It stores the same six providers without calling any of
   * them.
   */
  public static FeedbackChatPresenterFactory create(
      Provider<ServerContract.ServerModel> modelProvider,
      Provider<ServerContract.ServerView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FeedbackChatPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Runs only the constructor. errorHandler, application, imageLoader and appManager stay unset
   * until FeedbackChatPresenterMembersInjector fills them.
   */
  public static FeedbackChatPresenter newInstance(
      ServerContract.ServerModel model, ServerContract.ServerView view) {
    return new FeedbackChatPresenter(model, view);
  }

  public static FeedbackChatPresenter provideInstance(
      Provider<ServerContract.ServerModel> modelProvider,
      Provider<ServerContract.ServerView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java evaluates arguments left to right, so the model provider is called before the view
    // provider. If either throws, no presenter is returned.
    FeedbackChatPresenter instance =
        new FeedbackChatPresenter(modelProvider.get(), viewProvider.get());
    // The setters are called as statics, so no MembersInjector object is needed, and each provider
    // is asked exactly once per presenter.
    FeedbackChatPresenterMembersInjector.injectRxErrorHandler(
        instance, rxErrorHandlerProvider.get());
    FeedbackChatPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    FeedbackChatPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FeedbackChatPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
