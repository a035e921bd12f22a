/*
 * Wires the dependencies of HomeFragment and hands it a HomePresenter. The Builder collects an
 * AppComponent and a BlankContractView, build() validates them, and initialize turns AppComponent
 * accessors into providers that feed memoized model and presenter factories. Objects are created
 * lazily, on the first inject. Each component instance then keeps one HomeModel and one
 * HomePresenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.BlankContract.BlankContractView;
import com.seldeno.picent.mvp.model.HomeModel;
import com.seldeno.picent.mvp.model.HomeModelFactory;
import com.seldeno.picent.mvp.presenter.HomePresenter;
import com.seldeno.picent.mvp.presenter.HomePresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.HomeFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHomeFragmentComponent implements HomeComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<HomeModel> homeModelProvider;

  /**
   * Wraps the view passed to the Builder; every get() yields that same object.
   */
  private Provider<BlankContractView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Memoized, so the first get() constructs the presenter, which pulls the model in turn, and
   * later calls reuse it.
   */
  private Provider<HomePresenter> homePresenterProvider;

  /**
   * Callers must set both appComponent(...) and view(...) on this builder before build(),
   * otherwise build() throws IllegalStateException.
   */
  public static HomeComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory call reads the provider fields immediately, so their order is fixed. The
   * repository manager, Gson and Application adapters come before the model factory, and
   * everything the presenter needs comes before its factory; reordering would pass null providers.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck.provider caches the first HomeModel, so this component never builds a second
    // one.
    this.homeModelProvider =
        DoubleCheck.provider(
            HomeModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomePresenterFactory.create(
                (Provider) homeModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // The first injection triggers presenter construction; a second fragment injected through the
    // same component receives the same presenter.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  /**
   * Setters fail fast on null via checkNotNull, which throws NullPointerException; build() catches
   * any setter left uncalled.
   */
  private static final class Builder implements HomeComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private BlankContractView view;

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent builder) {
      this.appComponent = Preconditions.checkNotNull(builder);
      return this;
    }

    @Override
    public Builder view(BlankContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HomeComponent build() {
      // Validating here keeps initialize from ever seeing a missing input; the message carries the
      // canonical class name of what was absent.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BlankContractView.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeFragmentComponent(this);
    }
  }

  /**
   * Private, so the only path to an instance is Builder.build(), which has already checked both
   * inputs.
   */
  private DaggerHomeFragmentComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Exposes AppComponent.repositoryManager() as a Provider with no caching. Every get() queries
   * AppComponent afresh and throws NullPointerException with the given message on a null result.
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
   * This single adapter is passed to both the model and the presenter factory.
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
   * Forwards every get() to appComponent.rxErrorHandler(), failing on null.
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
   * Forwards every get() to appComponent.imageLoader(), failing on null.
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
   * Forwards every get() to appComponent.appManager(), failing on null.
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
