/*
 * Injects a SettingActivity's presenter through a hand-written component in the shape Dagger
 * generates. builder() gathers an AppComponent and a SettingView, build() verifies both, and the
 * private constructor runs initialize to create the providers. Six framework objects are fetched
 * from the AppComponent on demand through small Provider classes, while the SettingModel and
 * SettingPresenter providers are memoized with DoubleCheck. Repeated injections through one
 * component instance therefore hand out the same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.SettingContract;
import com.seldeno.picent.mvp.model.SettingModel;
import com.seldeno.picent.mvp.model.SettingModelFactory;
import com.seldeno.picent.mvp.presenter.SettingPresenter;
import com.seldeno.picent.mvp.presenter.SettingPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SettingComponent2 implements SettingComponent {
  private ApplicationProvider applicationProvider;

  /**
   * Memoized through DoubleCheck: the first get() builds a SettingModel from the repository
   * manager, Gson and Application providers, and every later call returns that instance.
   */
  private Provider<SettingModel> settingModelProvider;

  /**
   * Always yields the view object stored in the builder; InstanceFactory builds nothing itself.
   */
  private Provider<SettingContract.SettingView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Memoized, so each component instance creates at most one SettingPresenter.
   */
  private Provider<SettingPresenter> presenterProvider;

  private GsonProvider gsonProvider;

  /**
   * The only public way in, because the constructor is private.
   */
  public static SettingComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the provider fields as they stand at that moment, so the AppComponent
   * providers and the model provider must be assigned before the factories that take them;
   * otherwise a factory would receive null.
   */
  private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.settingModelProvider = DoubleCheck.provider(SettingModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The raw Provider cast passes the model provider without a compile-time check of its
        // element type against the factory's parameter.
        this.presenterProvider = DoubleCheck.provider(SettingPresenterFactory.create((Provider) settingModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
      }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    // The first call creates the presenter and later calls reuse it; the framework's activity
    // member injector then hands it to the activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  /**
   * Reached only from Builder.build(), after both inputs have been confirmed present.
   */
  private SettingComponent2(Builder builder) {
    initialize(builder);
  }

  private static final class Builder implements SettingComponent.Builder {
    private AppComponent appComponent;

    private SettingContract.SettingView view;

    @Override
    public SettingComponent build() {
      // The setters already throw on null, so this check catches only a setter that was never
      // called.
      if(appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if(view == null) {
        throw new IllegalStateException(SettingContract.SettingView.class.getCanonicalName() + " must be set");
      }
      return new SettingComponent2(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Fails at once with NullPointerException on a null argument.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder module(SettingContract.SettingView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * This supplies the IRepositoryManager. The AppManager comes from AppManagerProvider.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Asks AppComponent on every call, keeps no cached copy, and converts a null result into a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Feeds only the model factory; looked up afresh on each get().
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Shared by the model factory and the presenter factory.
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // Feeds only the presenter factory; a null from AppComponent fails on get().
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      // Feeds only the presenter factory and is fetched on each get().
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      // Feeds only the presenter factory and follows the same null-rejecting lookup as the other
      // providers.
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
