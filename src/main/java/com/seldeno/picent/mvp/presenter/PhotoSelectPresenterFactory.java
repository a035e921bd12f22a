/*
 * Turns a stored model provider and PhotoSelectView provider into a new PhotoSelectPresenter on
 * each get(), querying the model provider first and handing both values straight to the
 * two-argument constructor.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.contract.PhotoSelectContract;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh PhotoSelectPresenter per get() from the model and view providers.
 */
public final class PhotoSelectPresenterFactory implements Factory<PhotoSelectPresenter> {
  private final Provider<PhotoSelectContract.Model> modelProvider;

  private final Provider<PhotoSelectContract.PhotoSelectView> viewProvider;

  public PhotoSelectPresenterFactory(
      Provider<PhotoSelectContract.Model> modelProvider,
      Provider<PhotoSelectContract.PhotoSelectView> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PhotoSelectPresenter get() {
    // No instance is held in this class, so two calls give two distinct presenters sharing
    // whatever the providers return.
    return newInstance(modelProvider.get(), viewProvider.get());
  }

  public static PhotoSelectPresenterFactory create(
      Provider<PhotoSelectContract.Model> modelProvider,
      Provider<PhotoSelectContract.PhotoSelectView> viewProvider) {
    return new PhotoSelectPresenterFactory(modelProvider, viewProvider);
  }

  /**
   * Builds the presenter directly from values a caller already has, with no provider involved.
   */
  public static PhotoSelectPresenter newInstance(
      PhotoSelectContract.Model model, PhotoSelectContract.PhotoSelectView rootView) {
    return new PhotoSelectPresenter(model, rootView);
  }
}
