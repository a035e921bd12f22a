/*
 * Supplies SignInActivity with its presenter. The Builder takes the sign-in view and the
 * AppComponent, and initialize() converts them into providers that the model and presenter
 * factories capture. The six nested provider classes fetch a shared object from AppComponent on
 * each request and turn a null reply into a NullPointerException. Because the model and presenter
 * are DoubleCheck-scoped, one component instance builds at most one of each, however many times
 * inject() runs.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.SignInContract;
import com.seldeno.picent.mvp.model.SignInModel;
import com.seldeno.picent.mvp.model.SignInModelFactory;
import com.seldeno.picent.mvp.presenter.SignInPresenter;
import com.seldeno.picent.mvp.presenter.SignInPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.SignInActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each field is assigned exactly once, in initialize().
 */
public final class DaggerSignInComponent implements SignInComponent {
  /**
   * First get() builds a SignInModel; every later get() on this component returns it.
   */
  private Provider<SignInModel> signInModelProvider;

  /**
   * Returns the view supplied to the Builder, unchanged, on every get().
   */
  private Provider<SignInContract.SignInContractView> view;

  private Provider<SignInPresenter> presenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Only Builder.build() calls this, after checking that both inputs are set.
   */
  private DaggerSignInComponent(Builder builder) {
    initialize(builder);
  }

  public static SignInComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned ahead of the factory calls that capture them; the raw Provider cast for
   * the model triggers the unchecked warning suppressed here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // No AppComponent call happens here; the repository manager, Gson and Application are fetched
    // only when the model is first requested.
    this.signInModelProvider =
        DoubleCheck.provider(
            SignInModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    // Safe to wrap directly because the Builder refused a null view.
    this.view = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Positional arguments: model, view, error handler, application, image loader, app manager;
    // applicationProvider is shared with the model factory.
    this.presenterProvider =
        DoubleCheck.provider(
            SignInPresenterFactory.create(
                (Provider) signInModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * First use builds the presenter and model; subsequent calls hand back the same presenter.
   */
  private SignInActivity injectSignInActivity(SignInActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(SignInActivity activity) {
    injectSignInActivity(activity);
  }

  /**
   * Holds the two required inputs until build(); setters can be chained in either order.
   */
  private static final class Builder implements SignInComponent.Builder {
    private SignInContract.SignInContractView view;

    private com.jess.arms.di.component.AppComponent appComponent;

    /**
     * Null is rejected on the spot with NullPointerException.
     */
    @Override
    public Builder view(SignInContract.SignInContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Constructs only when both inputs exist; view(v).build() alone throws IllegalStateException
     * naming AppComponent.
     */
    @Override
    public SignInComponent build() {
      // Tested before the view, so with both unset the error names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            SignInContract.SignInContractView.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInComponent(this);
    }
  }

  /**
   * Delegates to AppComponent on each get() and keeps no cached result.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from AppComponent becomes a NullPointerException with the message below.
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
   * Given to both the model factory and the presenter factory.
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
