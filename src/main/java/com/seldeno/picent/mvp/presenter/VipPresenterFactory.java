/*
 * Creates VipPresenter objects. get() resolves a PayContract.PayModel and a PayContract.PayView,
 * constructs the presenter, then assigns the error handler, Application, ImageLoader and
 * AppManager through VipPresenterMembersInjector's static setters. create or the constructor
 * stores the six Providers, every get() queries them again, and each call returns a presenter made
 * with new. newInstance is the construction-only step.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PayContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipPresenterFactory implements Factory<VipPresenter> {
  /**
   * Provides the PayModel that becomes the first constructor argument.
   */
  private final Provider<PayContract.PayModel> model;

  private final Provider<PayContract.PayView> view;

  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public VipPresenterFactory(Provider<PayContract.PayModel> model,
      Provider<PayContract.PayView> view,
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
  public VipPresenter get() {
    // All assembly happens in the static builder, so get() holds no extra logic.
    return newInstanceInjected(model,view,rxErrorHandler,application,imageLoader, appManager);
  }

  public static VipPresenterFactory create(Provider<PayContract.PayModel> model,
      Provider<PayContract.PayView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new VipPresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * Leaves the four framework fields unset.
   */
  public static VipPresenter newInstance(PayContract.PayModel model, PayContract.PayView view) {
    return new VipPresenter(model,view);
  }

  public static VipPresenter newInstanceInjected(Provider<PayContract.PayModel> model,
      Provider<PayContract.PayView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    // model.get() is evaluated before view.get(). The setters run after construction, so the
    // constructor cannot rely on the injected fields.
    VipPresenter instance = newInstance(model.get(), view.get());
    VipPresenterMembersInjector.injectRxErrorHandler(instance,rxErrorHandler.get());
    VipPresenterMembersInjector.injectApplication(instance,application.get());
    VipPresenterMembersInjector.injectImageLoader(instance,imageLoader.get());
    VipPresenterMembersInjector.injectAppManager(instance,appManager.get());
    // If any get() above threw, this return is never reached.
    return instance;
  }
}
