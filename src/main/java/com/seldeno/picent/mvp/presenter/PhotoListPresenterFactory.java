/*
 * Hands PhotoListPresenter objects to the injection graph. The constructor, or create, stores one
 * model provider and one view provider. Each get() asks both providers for a value, the model
 * first because Java evaluates arguments left to right, and passes the two values to the
 * presenter's constructor. Nothing is cached here, so each call yields a separate presenter.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.contract.PhotoListContract;
import com.seldeno.picent.mvp.contract.photolist.PhotoListContract2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh PhotoListPresenter (the picent photo list's) per get() from the model and view
 * providers.
 */
public final class PhotoListPresenterFactory implements Factory<PhotoListPresenter> {
  private final Provider<PhotoListContract.Model> modelProvider;

  private final Provider<PhotoListContract2> viewProvider;

  public PhotoListPresenterFactory(
      Provider<PhotoListContract.Model> modelProvider, Provider<PhotoListContract2> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PhotoListPresenter get() {
    return newInstance(modelProvider.get(), viewProvider.get());
  }

  public static PhotoListPresenterFactory create(
      Provider<PhotoListContract.Model> modelProvider, Provider<PhotoListContract2> viewProvider) {
    return new PhotoListPresenterFactory(modelProvider, viewProvider);
  }

  /**
   * Skips the providers for a caller that already holds a model and a view.
   */
  public static PhotoListPresenter newInstance(PhotoListContract.Model model, PhotoListContract2 rootView) {
    return new PhotoListPresenter(model, rootView);
  }
}
