/*
 * Produces MomentsPresenter objects. get() resolves a MomentsModel2 and a MomentsView, constructs
 * the presenter, then sets the error handler, Application, ImageLoader and AppManager through
 * MomentsPresenterMembersInjector's static setters. create or the constructor stores six Providers
 * once, and each get() reads them again and returns a newly constructed presenter. newInstance is
 * the construction-only step and leaves the four framework fields unset.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MomentsContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MomentsPresenterFactory implements Factory<MomentsPresenter> {
  /**
   * Typed as MomentsContract.MomentsModel2, which must match the first parameter of the
   * MomentsPresenter constructor.
   */
  private final Provider<MomentsContract.MomentsModel2> model;

  private final Provider<MomentsContract.MomentsView> view;

  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public MomentsPresenterFactory(Provider<MomentsContract.MomentsModel2> model,
      Provider<MomentsContract.MomentsView> view,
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
  public MomentsPresenter get() {
    // All the work is in the static builder, so direct callers of newInstanceInjected get the same
    // result as get().
    return newInstanceInjected(model,view,rxErrorHandler,application,imageLoader, appManager);
  }

  public static MomentsPresenterFactory create(Provider<MomentsContract.MomentsModel2> model,
      Provider<MomentsContract.MomentsView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new MomentsPresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * Takes already resolved values. No Provider is touched here.
   */
  public static MomentsPresenter newInstance(MomentsContract.MomentsModel2 model, MomentsContract.MomentsView view) {
    return new MomentsPresenter(model,view);
  }

  public static MomentsPresenter newInstanceInjected(Provider<MomentsContract.MomentsModel2> model,
      Provider<MomentsContract.MomentsView> view,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    // Java evaluates model.get() before view.get(). Member injection follows construction,
    // so those fields are still unset inside the constructor.
    MomentsPresenter instance = newInstance(model.get(), view.get());
    // The four setters run in sequence, and each get() is called just before its setter. A throw
    // stops the build, and no presenter is returned.
    MomentsPresenterMembersInjector.injectRxErrorHandler(instance,rxErrorHandler.get());
    MomentsPresenterMembersInjector.injectApplication(instance,application.get());
    MomentsPresenterMembersInjector.injectImageLoader(instance,imageLoader.get());
    MomentsPresenterMembersInjector.injectAppManager(instance,appManager.get());
    // Any null a Provider returned is now stored in the matching field.
    return instance;
  }
}
