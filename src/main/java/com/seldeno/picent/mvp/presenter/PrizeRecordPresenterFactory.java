/*
 * Builds PrizeRecordPresenter objects. get() resolves a PrizeRecordContractModel and a
 * PrizeRecordContractView from their Providers, constructs the presenter, then sets four framework
 * fields through PrizeRecordPresenterMembersInjector's static setters. create or the constructor
 * stores the six Providers, and they are read again on every get(). Because newInstance uses new,
 * each get() returns a separate presenter. newInstance can be called alone when the model and view
 * are already at hand, but the framework fields then stay unset.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PrizeRecordContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrizeRecordPresenterFactory implements Factory<PrizeRecordPresenter> {
  /**
   * The model is resolved before the view on each build, because Java evaluates constructor
   * arguments left to right.
   */
  private final Provider<PrizeRecordContract.PrizeRecordContractModel> model;

  private final Provider<PrizeRecordContract.PrizeRecordContractView> view;

  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public PrizeRecordPresenterFactory(Provider<PrizeRecordContract.PrizeRecordContractModel> model,
      Provider<PrizeRecordContract.PrizeRecordContractView> view,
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

  @Override
  public PrizeRecordPresenter get() {
    // Delegates to newInstanceInjected with the stored Providers, so both entry points share one
    // construction path.
    return newInstanceInjected(model,view,rxErrorHandler,application,imageLoader, appManager);
  }

  public static PrizeRecordPresenterFactory create(Provider<PrizeRecordContract.PrizeRecordContractModel> model,
      Provider<PrizeRecordContract.PrizeRecordContractView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new PrizeRecordPresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * Only calls the constructor. It reads no Providers and sets no fields.
   */
  public static PrizeRecordPresenter newInstance(PrizeRecordContract.PrizeRecordContractModel model, PrizeRecordContract.PrizeRecordContractView view) {
    return new PrizeRecordPresenter(model,view);
  }

  public static PrizeRecordPresenter newInstanceInjected(Provider<PrizeRecordContract.PrizeRecordContractModel> model,
      Provider<PrizeRecordContract.PrizeRecordContractView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    // The order is constructor, then the error handler, Application, ImageLoader and AppManager
    // values. A null from any provider is passed through unchecked. A throwing provider aborts the build and
    // drops the partly injected instance.
    PrizeRecordPresenter instance = newInstance(model.get(), view.get());
    PrizeRecordPresenterMembersInjector.injectRxErrorHandler(instance,rxErrorHandler.get());
    PrizeRecordPresenterMembersInjector.injectApplication(instance,application.get());
    PrizeRecordPresenterMembersInjector.injectImageLoader(instance,imageLoader.get());
    PrizeRecordPresenterMembersInjector.injectAppManager(instance,appManager.get());
    // Returned only after all four setters have run.
    return instance;
  }
}
