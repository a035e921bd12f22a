/*
 * Produces a new TemplateDetailPresenter on every get(). The model provider, typed to
 * PhotoToVideoModel2, is queried first, then the TemplateDetailContract view provider, and both
 * values go to the presenter's two-argument constructor. The factory keeps no instance.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.contract.PhotoToVideoContract2;
import com.seldeno.picent.mvp.contract.TemplateDetailContract;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh TemplateDetailPresenter per get() from the model and view providers.
 */
public final class TemplateDetailPresenterFactory implements Factory<TemplateDetailPresenter> {
  private final Provider<PhotoToVideoContract2.PhotoToVideoModel2> modelProvider;

  private final Provider<TemplateDetailContract.View> viewProvider;

  public TemplateDetailPresenterFactory(
      Provider<PhotoToVideoContract2.PhotoToVideoModel2> modelProvider,
      Provider<TemplateDetailContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TemplateDetailPresenter get() {
    return newInstance(modelProvider.get(), viewProvider.get());
  }

  public static TemplateDetailPresenterFactory create(
      Provider<PhotoToVideoContract2.PhotoToVideoModel2> modelProvider,
      Provider<TemplateDetailContract.View> viewProvider) {
    return new TemplateDetailPresenterFactory(modelProvider, viewProvider);
  }

  /**
   * For callers that already hold the model and view, it skips the providers entirely.
   */
  public static TemplateDetailPresenter newInstance(
      PhotoToVideoContract2.PhotoToVideoModel2 model, TemplateDetailContract.View rootView) {
    return new TemplateDetailPresenter(model, rootView);
  }
}
