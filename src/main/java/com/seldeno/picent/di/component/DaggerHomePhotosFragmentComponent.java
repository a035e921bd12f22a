/*
 * Provides a HomePhotosFragment with its presenter by building a small dependency graph on top of
 * the AppComponent. The caller passes an AppComponent and a PhotoToVideoView to the Builder, and
 * build() checks them before initialize links the providers. The model and presenter providers are
 * memoized, so their objects are made on the first inject. Those objects are then reused for as
 * long as this component lives.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoContract.PhotoToVideoView;
import com.seldeno.picent.mvp.model.HomePhotosModel;
import com.seldeno.picent.mvp.model.HomePhotosModelFactory;
import com.seldeno.picent.mvp.presenter.HomePhotosPresenter;
import com.seldeno.picent.mvp.presenter.HomePhotosPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.HomePhotosFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHomePhotosFragmentComponent implements HomePhotosComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<HomePhotosModel> homePhotosModelProvider;

  /**
   * Yields the same view object given to the Builder on every get().
   */
  private Provider<PhotoToVideoView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The first get() creates the presenter, which in turn pulls the model; any later call on this
   * component returns that same presenter.
   */
  private Provider<HomePhotosPresenter> homePhotosPresenterProvider;

  /**
   * Both appComponent(...) and view(...) must be called on the returned builder before build(); a
   * missing one makes build() throw IllegalStateException.
   */
  public static HomePhotosComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The factories capture the provider fields at the moment they are called, so the order of these
   * assignments matters. The three AppComponent adapters precede the model factory, and the model,
   * view and remaining adapters precede the presenter factory; swapping them would hand a factory
   * null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Memoized through DoubleCheck.provider, so only one HomePhotosModel is made per component.
    this.homePhotosModelProvider =
        DoubleCheck.provider(
            HomePhotosModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.homePhotosPresenterProvider =
        DoubleCheck.provider(
            HomePhotosPresenterFactory.create(
                (Provider) homePhotosModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(HomePhotosFragment fragment) {
    injectHomePhotosFragment(fragment);
  }

  private HomePhotosFragment injectHomePhotosFragment(HomePhotosFragment instance) {
    // Building happens inside get() on the first injection; further fragments injected through
    // this component share that presenter.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, homePhotosPresenterProvider.get());
    return instance;
  }

  /**
   * Null is refused immediately by each setter through checkNotNull (a NullPointerException), and
   * build() refuses a setter that was skipped.
   */
  private static final class Builder implements HomePhotosComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private PhotoToVideoView view;

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent builder) {
      this.appComponent = Preconditions.checkNotNull(builder);
      return this;
    }

    @Override
    public Builder view(PhotoToVideoView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HomePhotosComponent build() {
      // These checks run before the constructor so initialize always has both inputs; the
      // exception message names the missing class.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(PhotoToVideoView.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomePhotosFragmentComponent(this);
    }
  }

  /**
   * Private, leaving Builder.build() with its validation as the only way in.
   */
  private DaggerHomePhotosFragmentComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Turns AppComponent.repositoryManager() into a Provider. Results are not cached: each get()
   * asks AppComponent again and throws NullPointerException with the given message if null comes
   * back.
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
   * Shared by the model and presenter factories as one adapter instance.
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
   * Each get() goes straight to appComponent.rxErrorHandler(), rejecting null.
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
   * Each get() goes straight to appComponent.imageLoader(), rejecting null.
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
   * Each get() goes straight to appComponent.appManager(), rejecting null.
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
