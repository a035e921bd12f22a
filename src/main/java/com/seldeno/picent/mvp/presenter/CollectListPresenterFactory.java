/*
 * Builds a CollectListPresenter from six providers. The model and view from
 * CutoutTemplateListContract go into the constructor. The error handler, Application, image loader
 * and app manager are then set as fields through the static setters of
 * CollectListPresenterMembersInjector. get delegates to provideInstance, which calls new, so each
 * get returns a fresh presenter rather than a shared one. create only wraps the providers in a
 * factory. newCollectListPresenter builds a presenter from values the caller already holds.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.seldeno.picent.contract.CutoutTemplateListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CollectListPresenterFactory implements Factory<CollectListPresenter> {
  private final Provider<CutoutTemplateListContract.CutoutTemplateListModel> modelProvider;

  private final Provider<CutoutTemplateListContract.CutoutTemplateListView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Keeps the six providers unread. Every read happens later, inside provideInstance, once per get
   * call.
   */
  public CollectListPresenterFactory(
      Provider<CutoutTemplateListContract.CutoutTemplateListModel> modelProvider,
      Provider<CutoutTemplateListContract.CutoutTemplateListView> viewProvider,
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
   * Each call reads every provider again and builds a separate presenter. Two calls give two
   * presenters, which share only what the providers themselves return twice.
   */
  @Override
  public CollectListPresenter get() {
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Construction comes before injection. The constructor runs before any of the four fields is
   * set, so code inside it sees them unset. Java evaluates arguments left to right, so the model
   * provider is read before the view provider.
   */
  public static CollectListPresenter provideInstance(
      Provider<CutoutTemplateListContract.CutoutTemplateListModel> modelProvider,
      Provider<CutoutTemplateListContract.CutoutTemplateListView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    CollectListPresenter instance =
        new CollectListPresenter(
            modelProvider.get(),
            viewProvider.get());
    // Calls the injector's static setters instead of creating an injector object for each
    // presenter. The four writes follow the same order as
    // CollectListPresenterMembersInjector.injectMembers.
    CollectListPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    CollectListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    CollectListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CollectListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static CollectListPresenterFactory create(
      Provider<CutoutTemplateListContract.CutoutTemplateListModel> modelProvider,
      Provider<CutoutTemplateListContract.CutoutTemplateListView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CollectListPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Returns a presenter whose error handler, Application, image loader and app manager fields are
   * not set by this path. Any caller that needs them must set them afterwards, for example through
   * CollectListPresenterMembersInjector.
   */
  public static CollectListPresenter newCollectListPresenter(
      CutoutTemplateListContract.CutoutTemplateListModel model,
      CutoutTemplateListContract.CutoutTemplateListView view) {
    return new CollectListPresenter(model, view);
  }
}
