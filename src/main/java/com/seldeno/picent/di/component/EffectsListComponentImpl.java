/*
 * Injects an EffectsListPresenter into EasyEffectsListFragment. The builder gathers an
 * AppComponent and an EffectsView, and initialize() turns the app-wide services into providers
 * that query the AppComponent. Those providers feed a cached EffectsListModel, built from the
 * repository manager, Gson and Application, and then a cached presenter. inject() fetches that
 * presenter and sets it on the fragment through the fragment base-class injector, so repeated
 * injections through one component share one presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.mvp.model.EffectsListModel;
import com.seldeno.picent.mvp.model.EffectsListModelFactory;
import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.seldeno.picent.mvp.presenter.EffectsListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.EasyEffectsListFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EffectsListComponentImpl implements EasyEffectsListComponent {
    private Provider<EffectsListModel> effectsListModelProvider;
    private Provider<EffectsContract.EffectsView> viewProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * DoubleCheck-cached, so the fragment receives the same presenter on every inject() through
     * this component instance.
     */
    private Provider<EffectsListPresenter> effectsListPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private Provider<Application> applicationProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
  
  /**
   * Private; only Builder.build() calls it, once appComponent and view are known to be non-null.
   */
  private EffectsListComponentImpl(Builder builder) {
      initialize(builder);
  }
  
  public static EasyEffectsListComponent.Builder builder() {
        return new com.seldeno.picent.di.component.EffectsListComponentImpl.Builder();
      }
  
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
      // Providers are assigned in dependency order; a factory given a provider field that is not
      // set yet would hold null.
      this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
      this.gsonProvider = new GsonProvider(builder.appComponent);
      this.applicationProvider = new ApplicationProvider(builder.appComponent);
      // Like the edit model, this model takes the Application as well as the repository manager
      // and Gson, and DoubleCheck builds it at most once.
      this.effectsListModelProvider = DoubleCheck.provider(EffectsListModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
      // The fragment's view is fixed when the component is built, and every presenter request sees
      // this same object.
      this.viewProvider = InstanceFactory.create(builder.view);
      this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
      this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
      this.appManagerProvider = new AppManagerProvider(builder.appComponent);
      // The unchecked raw cast on the model provider is covered by the annotation on this method;
      // the argument order follows the factory's parameters.
      this.effectsListPresenterProvider = DoubleCheck.provider(EffectsListPresenterFactory.create((Provider) effectsListModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

  private EasyEffectsListFragment injectEffectsListFragment(EasyEffectsListFragment instance) {
    // Uses the fragment variant of the base-class injector, since the target here is a fragment,
    // not an activity.
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, effectsListPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(EasyEffectsListFragment fragment) {
    injectEffectsListFragment(fragment);
    }
  
  /**
   * Both setters reject null with NullPointerException straight away, so a null can only show up
   * in build() as an input that was never set.
   */
  private static final class Builder implements EasyEffectsListComponent.Builder {
      private com.jess.arms.di.component.AppComponent appComponent;
  
      private EffectsContract.EffectsView view;
  
      @Override
      public com.seldeno.picent.di.component.EffectsListComponentImpl.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent){
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  
      @Override
      public com.seldeno.picent.di.component.EffectsListComponentImpl.Builder view(EffectsContract.EffectsView view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }
  
      @Override
      public EasyEffectsListComponent build() {
          // The AppComponent check comes first, so with both inputs missing the exception names
          // AppComponent, not the view.
          if (appComponent == null) throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
          if (view == null) throw new IllegalStateException(EffectsContract.EffectsView.class.getCanonicalName() + " must be set");
          return new com.seldeno.picent.di.component.EffectsListComponentImpl(this);
        }
    }
  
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
  
  /**
   * Given only to the model factory; the presenter reaches the repository only through the model.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
      private final com.jess.arms.di.component.AppComponent appComponent;
  
      RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
          this.appComponent = appComponent;
        }
  
      @Override
      public com.jess.arms.integration.IRepositoryManager get() {
          return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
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
  
  private static class ApplicationProvider implements Provider<Application> {
      private final com.jess.arms.di.component.AppComponent appComponent;
  
      ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
          this.appComponent = appComponent;
        }
  
      @Override
      public Application get() {
          return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }
  
  /**
   * This provider and the image loader and app manager providers below go only to the presenter
   * factory.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
      private final com.jess.arms.di.component.AppComponent appComponent;
  
      ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
          this.appComponent = appComponent;
        }
  
      @Override
      public RxErrorHandler get() {
          return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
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
}
