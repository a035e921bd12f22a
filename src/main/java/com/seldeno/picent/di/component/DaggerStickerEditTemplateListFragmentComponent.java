/*
 * Supplies StickerEditTemplateListFragment with its presenter by layering a per-fragment
 * dependency graph over the AppComponent. A Builder takes the AppComponent and a
 * StickerTemplateView, build() rejects either one missing, and initialize links adapter providers
 * into memoized model and presenter factories. The first inject constructs the model and
 * presenter. Both are then held for as long as this component exists.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.StickerTemplateContract.StickerTemplateView;
import com.seldeno.picent.mvp.model.StickerEditTemplateListModel;
import com.seldeno.picent.mvp.model.StickerEditTemplateListModelFactory;
import com.seldeno.picent.mvp.presenter.StickerEditTemplateListPresenter;
import com.seldeno.picent.mvp.presenter.StickerEditTemplateListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.StickerEditTemplateListFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerStickerEditTemplateListFragmentComponent
    implements StickerEditTemplateListComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<StickerEditTemplateListModel> stickerEditTemplateListModelProvider;

  /**
   * Always returns the view object that was passed to the Builder.
   */
  private Provider<StickerTemplateView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * On the first get() the presenter is created, pulling in the model; every later get() on this
   * component returns the same presenter.
   */
  private Provider<StickerEditTemplateListPresenter> stickerEditTemplateListPresenterProvider;

  /**
   * The returned builder needs appComponent(...) and view(...) before build(); if either is
   * missing, build() throws IllegalStateException.
   */
  public static StickerEditTemplateListComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory call reads the provider fields immediately, which fixes this order. The
   * repository manager, Gson and Application adapters must be assigned before the model factory,
   * and the model, view, error handler, image loader and app manager providers before the
   * presenter factory, or a factory would receive null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck.provider memoizes the factory, so a single StickerEditTemplateListModel is built
    // per component and shared by anything that requests it.
    this.stickerEditTemplateListModelProvider =
        DoubleCheck.provider(
            StickerEditTemplateListModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.stickerEditTemplateListPresenterProvider =
        DoubleCheck.provider(
            StickerEditTemplateListPresenterFactory.create(
                (Provider) stickerEditTemplateListModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(StickerEditTemplateListFragment fragment) {
    injectStickerEditTemplateListFragment(fragment);
  }

  private StickerEditTemplateListFragment injectStickerEditTemplateListFragment(
      StickerEditTemplateListFragment instance) {
    // The first injection is where the presenter actually gets built; another fragment injected
    // through this component receives that same presenter.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, stickerEditTemplateListPresenterProvider.get());
    return instance;
  }

  /**
   * Setters reject null straight away through checkNotNull, which throws NullPointerException, and
   * build() rejects any setter that was not called.
   */
  private static final class Builder implements StickerEditTemplateListComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private StickerTemplateView view;

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent builder) {
      this.appComponent = Preconditions.checkNotNull(builder);
      return this;
    }

    @Override
    public Builder view(StickerTemplateView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public StickerEditTemplateListComponent build() {
      // Checked before construction so initialize never runs with a missing input; the message
      // includes the canonical name of the class that was not supplied.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(StickerTemplateView.class.getCanonicalName() + " must be set");
      }
      return new DaggerStickerEditTemplateListFragmentComponent(this);
    }
  }

  /**
   * Private, so the only way to create the component is Builder.build(), after both inputs pass
   * validation.
   */
  private DaggerStickerEditTemplateListFragmentComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Exposes AppComponent.repositoryManager() through a Provider that does not cache. Each get()
   * asks AppComponent again and throws NullPointerException with the given message if it returns
   * null.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding and null check, applied to appComponent.gson().
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This one adapter is handed to both the model factory and the presenter factory.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passes each get() through to appComponent.rxErrorHandler(), refusing null.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passes each get() through to appComponent.imageLoader(), refusing null.
   */
  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passes each get() through to appComponent.appManager(), refusing null.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
