/*
 * Assembles the dependencies of the coin detail screen and injects its presenter into a
 * CoinDetailActivity. A caller gets a Builder, supplies the AppComponent and the view, and build()
 * runs initialize. initialize wraps AppComponent accessors in small providers and feeds them into
 * cached factories for the model and the presenter. Nothing is constructed until inject asks for
 * the presenter. From then on, the model and presenter are kept for the life of this component
 * instance.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.CoinDetailContract.CoinDetailView;
import com.seldeno.picent.mvp.model.CoinDetailModel;
import com.seldeno.picent.mvp.model.CoinDetailModelFactory;
import com.seldeno.picent.mvp.presenter.CoinDetailPresenter;
import com.seldeno.picent.mvp.presenter.CoinDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.CoinDetailActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerCoinDetailActivityComponent implements CoinDetailComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<CoinDetailModel> coinDetailModelProvider;

  /**
   * Returns the exact view object given to the Builder on every get().
   */
  private Provider<CoinDetailView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The first get() builds the presenter, and through it the model; later calls on this component
   * return that same presenter.
   */
  private Provider<CoinDetailPresenter> coinDetailPresenterProvider;

  /**
   * The returned builder needs both appComponent(...) and view(...) before build(), or build()
   * throws IllegalStateException.
   */
  public static CoinDetailComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory captures the provider fields as they are at that
   * moment. The three AppComponent adapters must exist before the model factory, and the model,
   * view and other adapters must exist before the presenter factory, or a null field would be
   * captured.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck.provider memoizes, so one CoinDetailModel exists per component even if several
    // consumers ask for it.
    this.coinDetailModelProvider =
        DoubleCheck.provider(
            CoinDetailModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.coinDetailPresenterProvider =
        DoubleCheck.provider(
            CoinDetailPresenterFactory.create(
                (Provider) coinDetailModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(CoinDetailActivity activity) {
    injectCoinDetailActivity(activity);
  }

  private CoinDetailActivity injectCoinDetailActivity(CoinDetailActivity instance) {
    // get() creates the presenter on the first injection; injecting another activity through this
    // component hands it the same presenter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, coinDetailPresenterProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once through checkNotNull, which throws NullPointerException,
   * while build() catches a setter that was never called.
   */
  private static final class Builder implements CoinDetailComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private CoinDetailView view;

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent builder) {
      this.appComponent = Preconditions.checkNotNull(builder);
      return this;
    }

    @Override
    public Builder view(CoinDetailView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CoinDetailComponent build() {
      // Checking here means initialize never runs with a missing input; the message names the
      // canonical class of the absent one.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(CoinDetailView.class.getCanonicalName() + " must be set");
      }
      return new DaggerCoinDetailActivityComponent(this);
    }
  }

  /**
   * Private, so a component is only reachable through Builder.build() after both inputs have been
   * validated.
   */
  private DaggerCoinDetailActivityComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Adapts AppComponent.repositoryManager() to a Provider without caching. Every get() asks
   * AppComponent again and throws NullPointerException with the given message if it returns null.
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
   * One instance of this adapter feeds both the model factory and the presenter factory.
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
   * Forwards each get() to appComponent.rxErrorHandler(), failing on null.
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
   * Forwards each get() to appComponent.imageLoader(), failing on null.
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
   * Forwards each get() to appComponent.appManager(), failing on null.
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
