/*
 * Builds the dependency graph for the sticker editing screen and injects a StickerEditPresenter
 * into a StickerEditActivity. The caller hands the Builder an AppComponent and a StickerView, and
 * build() verifies both before initialize connects the providers. Nothing is instantiated until
 * inject requests the presenter. Afterwards the model and presenter are kept for the life of this
 * component.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.StickerContract.StickerView;
import com.seldeno.picent.mvp.model.StickerEditModel;
import com.seldeno.picent.mvp.model.StickerEditModelFactory;
import com.seldeno.picent.mvp.presenter.StickerEditPresenter;
import com.seldeno.picent.mvp.presenter.StickerEditPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.StickerEditActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerStickerEditActivityComponent implements StickerEditComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<StickerEditModel> stickerEditModelProvider;

  /**
   * Hands back the view supplied to the Builder on every get().
   */
  private Provider<StickerView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Lazily creates the presenter, and with it the model, on the first get(); subsequent calls
   * return that instance.
   */
  private Provider<StickerEditPresenter> stickerEditPresenterProvider;

  /**
   * Set appComponent(...) and view(...) on this builder before build(); leaving either out makes
   * build() throw IllegalStateException.
   */
  public static StickerEditComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider fields as they stand when it is created, so the order here
   * is required. The three AppComponent adapters precede the model factory, and all presenter
   * inputs precede the presenter factory; otherwise a null provider would be wired in.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck.provider keeps the first StickerEditModel it creates, so this component shares
    // one model.
    this.stickerEditModelProvider =
        DoubleCheck.provider(
            StickerEditModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.stickerEditPresenterProvider =
        DoubleCheck.provider(
            StickerEditPresenterFactory.create(
                (Provider) stickerEditModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(StickerEditActivity activity) {
    injectStickerEditActivity(activity);
  }

  private StickerEditActivity injectStickerEditActivity(StickerEditActivity instance) {
    // The presenter is built by this get() on first injection; injecting another activity through
    // the same component reuses it.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, stickerEditPresenterProvider.get());
    return instance;
  }

  /**
   * Each setter checks for null immediately with checkNotNull, throwing NullPointerException;
   * build() detects a setter that was never called.
   */
  private static final class Builder implements StickerEditComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private StickerView view;

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent builder) {
      this.appComponent = Preconditions.checkNotNull(builder);
      return this;
    }

    @Override
    public Builder view(StickerView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public StickerEditComponent build() {
      // Failing here keeps initialize from running with a missing input; the message reports the
      // canonical class name that was not set.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(StickerView.class.getCanonicalName() + " must be set");
      }
      return new DaggerStickerEditActivityComponent(this);
    }
  }

  /**
   * Private, so construction only happens via Builder.build() after its checks pass.
   */
  private DaggerStickerEditActivityComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Wraps AppComponent.repositoryManager() as a Provider that caches nothing. Each get()
   * re-queries AppComponent and throws NullPointerException with the given message if the result
   * is null.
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
   * A single instance of this adapter serves both the model and the presenter factory.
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
   * Delegates each get() to appComponent.rxErrorHandler() and rejects null.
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
   * Delegates each get() to appComponent.imageLoader() and rejects null.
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
   * Delegates each get() to appComponent.appManager() and rejects null.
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
