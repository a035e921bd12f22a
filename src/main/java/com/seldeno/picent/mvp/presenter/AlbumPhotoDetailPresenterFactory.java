/*
 * Turns a model provider and a view provider into presenters for Dagger. get() reads both
 * providers and hands the values to newInstance, which only calls the presenter constructor; no
 * field injection follows.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.contract.PhotoDetailContract;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh AlbumPhotoDetailPresenter per get() from the model and view providers.
 */
public final class AlbumPhotoDetailPresenterFactory implements Factory<AlbumPhotoDetailPresenter> {
  private final Provider<PhotoDetailContract.Model> modelProvider;

  private final Provider<PhotoDetailContract.PhotoDetailView> viewProvider;

  public AlbumPhotoDetailPresenterFactory(
      Provider<PhotoDetailContract.Model> modelProvider,
      Provider<PhotoDetailContract.PhotoDetailView> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AlbumPhotoDetailPresenter get() {
    // Calls get() on both providers on every call, so each result is a new presenter built from
    // whatever the providers return at that moment.
    return newInstance(modelProvider.get(), viewProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without reading them yet.
   */
  public static AlbumPhotoDetailPresenterFactory create(
      Provider<PhotoDetailContract.Model> modelProvider,
      Provider<PhotoDetailContract.PhotoDetailView> viewProvider) {
    return new AlbumPhotoDetailPresenterFactory(modelProvider, viewProvider);
  }

  /**
   * Builds directly from concrete values, skipping the providers, for callers that already hold a
   * model and a view.
   */
  public static AlbumPhotoDetailPresenter newInstance(
      PhotoDetailContract.Model model, PhotoDetailContract.PhotoDetailView rootView) {
    return new AlbumPhotoDetailPresenter(model, rootView);
  }
}
