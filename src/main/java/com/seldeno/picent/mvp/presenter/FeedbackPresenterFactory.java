/*
 * Creates FeedbackPresenter objects. get() resolves a FeedbackContract2.Model and a
 * FeedbackContract2.View2 from two Providers and constructs the presenter with them. It then sets
 * the error handler, Application, ImageLoader and AppManager through
 * FeedbackPresenterMembersInjector's static setters. create or the constructor stores all six
 * Providers, and every get() queries them again and builds a fresh presenter with new. newInstance
 * stops after construction and leaves the four fields for a later injection.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FeedbackContract2;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final Provider<FeedbackContract2.Model> model;

  /**
   * Supplies the FeedbackContract2.View2 that becomes the presenter's second constructor argument.
   */
  private final Provider<FeedbackContract2.View2> repository;

  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public FeedbackPresenterFactory(Provider<FeedbackContract2.Model> model,
      Provider<FeedbackContract2.View2> repository,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.model = model;
    this.repository = repository;
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  @Override
  public FeedbackPresenter get() {
    // Uses the stored Providers, so each call produces a new, fully set presenter.
    return newInstanceInjected(model,repository,rxErrorHandler,application,imageLoader, appManager);
  }

  public static FeedbackPresenterFactory create(Provider<FeedbackContract2.Model> model,
      Provider<FeedbackContract2.View2> repository,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new FeedbackPresenterFactory(model, repository, rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * The second parameter is a View2, and it goes straight to the constructor without any field
   * injection.
   */
  public static FeedbackPresenter newInstance(FeedbackContract2.Model model, FeedbackContract2.View2 repository) {
    return new FeedbackPresenter(model,repository);
  }

  public static FeedbackPresenter newInstanceInjected(Provider<FeedbackContract2.Model> model,
      Provider<FeedbackContract2.View2> repository,
      Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application,
      Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    // model.get() runs before repository.get() because Java evaluates arguments left to right. The
    // setters run only after the constructor returns, so the constructor sees none of the four
    // injected fields.
    FeedbackPresenter instance = newInstance(model.get(), repository.get());
    FeedbackPresenterMembersInjector.injectRxErrorHandler(instance,rxErrorHandler.get());
    FeedbackPresenterMembersInjector.injectApplication(instance,application.get());
    FeedbackPresenterMembersInjector.injectImageLoader(instance,imageLoader.get());
    FeedbackPresenterMembersInjector.injectAppManager(instance,appManager.get());
    return instance;
  }
}
