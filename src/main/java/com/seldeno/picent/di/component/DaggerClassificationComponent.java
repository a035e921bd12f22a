/*
 * Builds the object graph for ClassificationFragment. A Builder collects the fragment's view and
 * the AppComponent, initialize() wires providers from them, and inject() hands the fragment its
 * presenter. Six small nested providers forward to AppComponent getters on every call and reject
 * null results. The model and the presenter are each wrapped in DoubleCheck, so one component
 * instance creates at most one of each, and that presenter is built with that single model.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.AlbumListContract;
import com.seldeno.picent.mvp.model.ClassificationModel;
import com.seldeno.picent.mvp.model.ClassificationModelFactory;
import com.seldeno.picent.mvp.presenter.ClassificationPresenter;
import com.seldeno.picent.mvp.presenter.ClassificationPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.ClassificationFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Every field is assigned once, in initialize(), and never changed after that.
 */
public final class DaggerClassificationComponent implements ClassificationComponent {
  /**
   * Scoped: the first get() builds the ClassificationModel, and later calls return the same
   * object.
   */
  private Provider<ClassificationModel> classificationModelProvider;

  /**
   * Always yields the exact view object given to the Builder.
   */
  private Provider<AlbumListContract.AlbumListContractView> view;

  /**
   * Scoped like the model provider, so every inject call on this component receives one shared
   * presenter.
   */
  private Provider<ClassificationPresenter> presenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * inputs are present.
   */
  private DaggerClassificationComponent(Builder builder) {
    initialize(builder);
  }

  public static ClassificationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory is handed provider objects rather than values, so a provider must be assigned
   * before the factory call that takes it. The unchecked warning comes from the raw Provider cast
   * passed for the model.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck defers building until the first get(), and the AppComponent-backed providers
    // query AppComponent only inside get(), so nothing is fetched from AppComponent here.
    this.classificationModelProvider =
        DoubleCheck.provider(
            ClassificationModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    // Wraps the view that the Builder has already checked for null.
    this.view = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Arguments are positional: model, view, error handler, application, image loader, app
    // manager; applicationProvider is shared with the model factory above.
    this.presenterProvider =
        DoubleCheck.provider(
            ClassificationPresenterFactory.create(
                (Provider) classificationModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The first call creates the presenter, and with it the model; later calls, even for another
   * fragment, receive that same presenter object.
   */
  private ClassificationFragment injectClassificationFragment(ClassificationFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Returns nothing; the fragment passed in is filled in place.
   */
  @Override
  public void inject(ClassificationFragment fragment) {
    injectClassificationFragment(fragment);
  }

  /**
   * Collects the two required inputs; setters may be called in any order and repeated, and the
   * last value wins.
   */
  private static final class Builder implements ClassificationComponent.Builder {
    private AlbumListContract.AlbumListContractView view;

    private com.jess.arms.di.component.AppComponent appComponent;

    /**
     * Null is rejected at once with a NullPointerException instead of surfacing later at build().
     */
    @Override
    public Builder setView(AlbumListContract.AlbumListContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails fast when a setter was skipped: setAppComponent(app).build() with no view throws
     * IllegalStateException naming AlbumListContract.AlbumListContractView.
     */
    @Override
    public ClassificationComponent build() {
      // Checked before the view, so when both are missing the message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            AlbumListContract.AlbumListContractView.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassificationComponent(this);
    }
  }

  /**
   * Delegating provider: each get() asks AppComponent again and caches nothing, so any reuse
   * depends on AppComponent.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from AppComponent becomes a NullPointerException carrying the message below.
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
   * One instance of this provider feeds both the model factory and the presenter factory.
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
