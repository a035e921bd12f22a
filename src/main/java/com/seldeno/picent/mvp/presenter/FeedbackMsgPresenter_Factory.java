/*
 * Builds FeedbackMsgPresenter objects as a Dagger Factory. A FeedbackContractModel and a
 * FeedbackContractView go into the constructor. An RxErrorHandler, the Application, an ImageLoader
 * and the AppManager are then written into the rxErrorHandler, application, imageLoader and
 * appManager fields through FeedbackMsgPresenter_MembersInjector's static setters. get() forwards
 * the stored providers to the static provideInstance, which does the construction and injection.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FeedbackContract.FeedbackContractModel;
import com.seldeno.picent.contract.FeedbackContract.FeedbackContractView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackMsgPresenter_Factory implements Factory<FeedbackMsgPresenter> {
  /**
   * Queried once for each presenter built, to supply the constructor's model argument.
   */
  private final Provider<FeedbackContractModel> modelProvider;

  private final Provider<FeedbackContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Keeps the six providers without calling any of them, so no dependency is created until get()
   * runs.
   */
  public FeedbackMsgPresenter_Factory(
      Provider<FeedbackContractModel> modelProvider,
      Provider<FeedbackContractView> viewProvider,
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
  public FeedbackMsgPresenter get() {
    // Each call ends in a new FeedbackMsgPresenter, because newInstance always uses new.
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static FeedbackMsgPresenter provideInstance(
      Provider<FeedbackContractModel> modelProvider,
      Provider<FeedbackContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so the model provider is asked before the view
    // provider.
    FeedbackMsgPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    // The four setters run in the same order as in
    // FeedbackMsgPresenter_MembersInjector.injectMembers. If any provider throws here, the
    // exception propagates and no presenter is returned.
    FeedbackMsgPresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    FeedbackMsgPresenter_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    FeedbackMsgPresenter_MembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    FeedbackMsgPresenter_MembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to the public constructor; separate calls produce separate factories.
   */
  public static FeedbackMsgPresenter_Factory create(
      Provider<FeedbackContractModel> modelProvider,
      Provider<FeedbackContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FeedbackMsgPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * The result has only the model and view. rxErrorHandler, application, imageLoader and
   * appManager stay unset until someone injects them.
   */
  public static FeedbackMsgPresenter newInstance(
      FeedbackContractModel model, FeedbackContractView view) {
    return new FeedbackMsgPresenter(model, view);
  }
}
