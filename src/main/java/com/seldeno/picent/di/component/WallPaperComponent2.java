/*
 * Supplies WallPaperActivity with its presenter. A Builder takes a FlagContract.FlagView and the
 * app-wide AppComponent, and the private constructor chains providers into a wallpaper model and
 * presenter. injectWallPaperActivity then stores the presenter in the activity. Nested provider
 * classes delegate the repository manager, Gson, Application, error handler, image loader and app
 * manager to the AppComponent. The model and presenter are memoized, so each component instance
 * holds at most one of each.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FlagContract;
import com.seldeno.picent.mvp.model.WallPaperModel;
import com.seldeno.picent.mvp.model.WallPaperModelFactory;
import com.seldeno.picent.mvp.presenter.WallPaperPresenter;
import com.seldeno.picent.mvp.presenter.WallPaperPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.WallPaperActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Reached through the WallPaperComponent interface returned by builder(); direct construction is
 * blocked by the private constructor.
 */
public final class WallPaperComponent2 implements WallPaperComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * First get() creates the model from the repository manager, Gson and Application providers;
   * every later call returns the same one.
   */
  private Provider<WallPaperModel> wallPaperModel;

  /**
   * Wraps the FlagView passed to the builder; get() returns that instance unchanged.
   */
  private Provider<FlagContract.FlagView> view;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Memoized, so all activities injected by one component instance share a presenter.
   */
  private Provider<WallPaperPresenter> wallPaperPresenter;

  /**
   * Each call gives a fresh Builder; build() throws IllegalStateException until both the view and
   * the AppComponent are set.
   */
  public static WallPaperComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Executed once by the constructor. A provider has to be assigned before the line that passes it
   * to a factory, or null would be passed instead. The provider classes only hold the AppComponent
   * reference until get() is called.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.wallPaperModel =
        DoubleCheck.provider(
            WallPaperModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Non-null, since both setView and build() reject a missing view.
    this.view = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Built on the memoized model provider, so each get() through it yields this component's
    // single model.
    this.wallPaperPresenter =
        DoubleCheck.provider(
            WallPaperPresenterFactory.create(
                (Provider) wallPaperModel,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Trace: the first injection calls wallPaperPresenter.get(), which builds and caches the
   * presenter; a later injection through the same component gets the cached instance, while a
   * component from a new builder() creates its own.
   */
  private WallPaperActivity injectActivity(WallPaperActivity instance) {
    // Writes the presenter into the activity's mPresenter member.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, wallPaperPresenter.get());
    return instance;
  }

  /**
   * Interface method; the activity returned by injectActivity is dropped.
   */
  @Override
  public void injectWallPaperActivity(WallPaperActivity arg0) {
    injectActivity(arg0);
  }

  /**
   * Only Builder.build() reaches this, after both inputs pass its checks.
   */
  private WallPaperComponent2(Builder builder) {

    initialize(builder);
  }

  /**
   * This provider class and the rest call the AppComponent on every get(), without caching, and
   * throw a NullPointerException with the shown message if it returns null.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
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

  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * Accumulates the two required inputs; the last value given to each setter is the one used.
   */
  private static final class Builder implements WallPaperComponent.Builder {
    private FlagContract.FlagView view;

    private com.jess.arms.di.component.AppComponent appComponent;

    @Override
    public WallPaperComponent build() {
      // Checked ahead of the view, so the AppComponent is named when both are absent.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      // Only possible if setView was never called, since that setter refuses null.
      if (view == null) {
        throw new IllegalStateException(
            FlagContract.FlagView.class.getCanonicalName() + " must be set");
      }
      return new WallPaperComponent2(this);
    }

    @Override
    public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
      // Null fails here immediately with NullPointerException rather than surfacing in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder setView(FlagContract.FlagView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
