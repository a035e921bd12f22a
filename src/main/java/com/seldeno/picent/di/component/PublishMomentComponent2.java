/*
 * Provides the publish-moment activity with its presenter. A Builder takes the
 * PublishDynamicContract.View and the app-wide AppComponent, and the private constructor sets up
 * provider chains for publishDynamicModel and publishDynamicPresenter. inject then writes the
 * presenter into the activity. Nested provider classes forward requests for the repository
 * manager, Gson, Application, error handler, image loader and app manager to the AppComponent.
 * Both model and presenter are memoized, so one component instance creates at most one of each.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.mvp.contract.PublishDynamicContract;
import com.seldeno.picent.mvp.model.PublishDynamicModelFactory;
import com.seldeno.picent.mvp.model.publishDynamicModel;
import com.seldeno.picent.mvp.presenter.PublishDynamicPresenterFactory;
import com.seldeno.picent.mvp.presenter.publishDynamicPresenter;
import com.seldeno.picent.mvp.ui.activity.PublishMomentActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Obtained through builder(), which returns the PublishMomentComponent interface; the constructor
 * is private.
 */
public final class PublishMomentComponent2 implements PublishMomentComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * The first get() builds the model from the repository manager, Gson and Application providers;
   * later calls return that stored model.
   */
  private Provider<publishDynamicModel> publishDynamicModel;

  /**
   * Holds the builder's view; get() returns the identical object every time.
   */
  private Provider<PublishDynamicContract.View> view;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Memoized, so any number of injections through this component share one presenter.
   */
  private Provider<publishDynamicPresenter> publishDynamicPresenter;

  /**
   * Returns a new, empty Builder; build() throws IllegalStateException unless setView and
   * setAppComponent were both called.
   */
  public static PublishMomentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Invoked once from the constructor. Each provider must be assigned before it is passed to a
   * factory on a later line, because an unassigned field would pass null. The provider classes
   * just keep the AppComponent reference until get() is called.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.publishDynamicModel =
        DoubleCheck.provider(
            PublishDynamicModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The view is non-null here because the builder refuses to build without it.
    this.view = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Uses the memoized model provider, so every get() through it returns the same model of this
    // component.
    this.publishDynamicPresenter =
        DoubleCheck.provider(
            PublishDynamicPresenterFactory.create(
                (Provider) publishDynamicModel,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Example: with one component, injecting a first and then a second activity instance calls get()
   * twice; the first call creates and caches the presenter, and the second returns the cached one,
   * so both activities hold the same presenter.
   */
  private PublishMomentActivity injectActivity(PublishMomentActivity instance) {
    // Sets the activity's mPresenter member, creating the presenter on first use.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, publishDynamicPresenter.get());
    return instance;
  }

  /**
   * Interface entry point; injectActivity's return value is not used.
   */
  @Override
  public void inject(PublishMomentActivity arg0) {
    injectActivity(arg0);
  }

  /**
   * Called only from Builder.build(), once both inputs are confirmed.
   */
  private PublishMomentComponent2(Builder builder) {

    initialize(builder);
  }

  /**
   * Each provider class here queries the AppComponent on every get(), with no caching, and throws
   * a NullPointerException with the shown message when the result is null.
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
   * Keeps the two required inputs; setters may be called in any order, and a later call replaces
   * an earlier value.
   */
  private static final class Builder implements PublishMomentComponent.Builder {
    private PublishDynamicContract.View view;

    private com.jess.arms.di.component.AppComponent appComponent;

    @Override
    public PublishMomentComponent build() {
      // The AppComponent check comes first, so it is the one reported when both inputs are
      // missing.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      // Happens only if setView was skipped, as the setter already rejects null.
      if (view == null) {
        throw new IllegalStateException(
            PublishDynamicContract.View.class.getCanonicalName() + " must be set");
      }
      return new PublishMomentComponent2(this);
    }

    @Override
    public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
      // Throws NullPointerException at once for null, so build() sees only set or never-set
      // fields.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder setView(PublishDynamicContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
