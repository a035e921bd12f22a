/*
 * Wires ClearPhotoActivity to its presenter. The Builder gathers the album view and the
 * AppComponent, and the private constructor runs initialize(), which turns them into providers and
 * passes those into the model and presenter factories. The six nested provider classes pull shared
 * objects out of AppComponent on each request and reject null results. Model and presenter are
 * DoubleCheck-scoped, so one component instance yields one of each no matter how often inject()
 * runs.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract2;
import com.seldeno.picent.mvp.model.ClearPhotoModel;
import com.seldeno.picent.mvp.model.ClearPhotoModelFactory;
import com.seldeno.picent.mvp.presenter.ClearPhotoPresenter;
import com.seldeno.picent.mvp.presenter.ClearPhotoPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Every provider field is written once, in initialize(), and only read afterwards.
 */
public final class DaggerClearPhotoComponent implements ClearPhotoComponent {
  /**
   * Lazily builds one ClearPhotoModel on its first get() and returns it from then on.
   */
  private Provider<ClearPhotoModel> clearPhotoModelProvider;

  /**
   * Returns the view given to Builder.view() on every get().
   */
  private Provider<AlbumContract2.AlbumView> view;

  private Provider<ClearPhotoPresenter> presenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Reachable only through Builder.build(), which guarantees that neither input is null.
   */
  private DaggerClearPhotoComponent(Builder builder) {
    initialize(builder);
  }

  public static ClearPhotoComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned before the factory calls that capture them; the raw Provider cast for
   * the model is what the unchecked suppression covers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Creating this scoped provider builds no model yet; repository manager, Gson and Application
    // are requested from AppComponent only when the model is first needed.
    this.clearPhotoModelProvider =
        DoubleCheck.provider(
            ClearPhotoModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    // Holds the instance itself rather than a factory, so every get() yields the same view.
    this.view = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Positional arguments in the order model, view, error handler, application, image loader, app
    // manager; the same applicationProvider also feeds the model factory.
    this.presenterProvider =
        DoubleCheck.provider(
            ClearPhotoPresenterFactory.create(
                (Provider) clearPhotoModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Sets the activity's presenter; the first call triggers creation of both presenter and model,
   * and later calls reuse them.
   */
  private ClearPhotoActivity injectClearPhotoActivity(ClearPhotoActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Modifies the activity passed in and returns nothing.
   */
  @Override
  public void inject(ClearPhotoActivity activity) {
    injectClearPhotoActivity(activity);
  }

  /**
   * Builder for the two required inputs; the setters return this so calls can be chained in either
   * order.
   */
  private static final class Builder implements ClearPhotoComponent.Builder {
    private AlbumContract2.AlbumView view;

    private com.jess.arms.di.component.AppComponent appComponent;

    /**
     * Throws NullPointerException right away on null, so build() only ever sees null when the
     * setter was never called.
     */
    @Override
    public Builder view(AlbumContract2.AlbumView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Validates both inputs before constructing; chaining view(v).build() alone throws
     * IllegalStateException that names AppComponent.
     */
    @Override
    public ClearPhotoComponent build() {
      // AppComponent is checked first, so when both are unset the message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      // Reached only once AppComponent has been set.
      if (view == null) {
        throw new IllegalStateException(
            AlbumContract2.AlbumView.class.getCanonicalName() + " must be set");
      }
      return new DaggerClearPhotoComponent(this);
    }
  }

  /**
   * Forwards to AppComponent on every get() without caching anything itself.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from AppComponent turns into a NullPointerException with the message below.
     */
    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * Shared between the model factory and the presenter factory.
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

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
