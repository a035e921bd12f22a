/*
 * Builds CutoutEditTemplateListPresenter objects. get() takes a model and a view from their
 * Providers, passes them to the constructor, then sets four framework dependencies through static
 * setters on CutoutEditTemplateListPresenterMembersInjector. create or the constructor stores the
 * six Providers once, and every get() reads them again. Because newInstance uses new, each get()
 * returns a distinct presenter. newInstance is the bare construction step for callers that already
 * hold a model and a view. Here AppManager is set before ImageLoader, the reverse of the other
 * factories in this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutEditTemplateListPresenterFactory implements Factory<CutoutEditTemplateListPresenter> {
  /**
   * The model Provider is the first one queried on every build.
   */
  private final Provider<CutoutTemplateContract.CutoutTemplateModel> model;

  private final Provider<CutoutTemplateContract.CutoutTemplateView> view;

  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public CutoutEditTemplateListPresenterFactory(Provider<CutoutTemplateContract.CutoutTemplateModel> model,
      Provider<CutoutTemplateContract.CutoutTemplateView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.model = model;
    this.view = view;
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Delegates to the static builder with the stored Providers, so get() and a direct
   * newInstanceInjected call assemble the presenter the same way.
   */
  @Override
  public CutoutEditTemplateListPresenter get() {
    return newInstanceInjected(model,view,rxErrorHandler,application,imageLoader, appManager);
  }

  public static CutoutEditTemplateListPresenterFactory create(Provider<CutoutTemplateContract.CutoutTemplateModel> model,
      Provider<CutoutTemplateContract.CutoutTemplateView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new CutoutEditTemplateListPresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * Only constructs. The error handler, Application, ImageLoader and AppManager fields stay unset
   * until the setters run.
   */
  public static CutoutEditTemplateListPresenter newInstance(CutoutTemplateContract.CutoutTemplateModel model, CutoutTemplateContract.CutoutTemplateView view) {
    return new CutoutEditTemplateListPresenter(model,view);
  }

  public static CutoutEditTemplateListPresenter newInstanceInjected(Provider<CutoutTemplateContract.CutoutTemplateModel> model,
      Provider<CutoutTemplateContract.CutoutTemplateView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    // Constructor arguments are resolved model first, then view. The four injectSet calls
    // follow in a fixed order. If one provider throws, the build stops and no presenter is
    // returned.
    CutoutEditTemplateListPresenter instance = newInstance(model.get(), view.get());
    CutoutEditTemplateListPresenterMembersInjector.injectErrorHandler(instance,rxErrorHandler.get());
    CutoutEditTemplateListPresenterMembersInjector.injectApplication(instance,application.get());
    // Because AppManager comes before ImageLoader here, a throw from appManager.get() means
    // imageLoader.get() is never called.
    CutoutEditTemplateListPresenterMembersInjector.injectAppManager(instance,appManager.get());
    CutoutEditTemplateListPresenterMembersInjector.injectImageLoader(instance,imageLoader.get());
    return instance;
  }
}
