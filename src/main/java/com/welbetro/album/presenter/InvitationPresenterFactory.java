/*
 * Builds InvitationPresenter objects for Dagger from six providers. get() forwards them to
 * provideInstance, which constructs the presenter with an InvitationModel2 and an InvitationView.
 * It then sets the error handler, Application, image loader and AppManager fields through the
 * static setters of InvitationPresenterMembersInjector. Because those assignments follow
 * construction, the presenter's constructor sees none of them. newInstance offers the constructor
 * step by itself, with field injection left to whoever calls it.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import app.mvp.contract.InvitationContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InvitationPresenterFactory implements Factory<InvitationPresenter> {
  private final Provider<InvitationContract.InvitationModel2> modelProvider;

  private final Provider<InvitationContract.InvitationView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public InvitationPresenterFactory(
      Provider<InvitationContract.InvitationModel2> modelProvider,
      Provider<InvitationContract.InvitationView> viewProvider,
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
   * A new InvitationPresenter comes back from every call. Whether its dependencies are shared
   * instances is decided by the providers, not by this class.
   */
  @Override
  public InvitationPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor. None of the providers is called here.
   */
  public static InvitationPresenterFactory create(
      Provider<InvitationContract.InvitationModel2> modelProvider,
      Provider<InvitationContract.InvitationView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new InvitationPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Constructor only. errorHandler, application, imageLoader and appManager remain unset until
   * InvitationPresenterMembersInjector fills them.
   */
  public static InvitationPresenter newInstance(
      InvitationContract.InvitationModel2 model, InvitationContract.InvitationView view) {
    return new InvitationPresenter(model, view);
  }

  public static InvitationPresenter provideInstance(
      Provider<InvitationContract.InvitationModel2> modelProvider,
      Provider<InvitationContract.InvitationView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model provider is called before the view provider, in left-to-right argument order. If
    // either throws, the exception propagates and nothing is returned.
    InvitationPresenter instance =
        new InvitationPresenter(modelProvider.get(), viewProvider.get());
    // The static setters are used, so no injector object is built, and each of the four providers
    // is called once for this presenter.
    InvitationPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    InvitationPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    InvitationPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    InvitationPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
