/*
 * Wires a PhotoPresenter into BasePhotoActivity by hand. The builder collects an AppComponent and
 * a view. initialize() then turns each app-wide service into a provider that reads it from the
 * AppComponent, and those providers feed the factories for a cached PhotoModel and a cached
 * PhotoPresenter. inject() asks the presenter provider for its instance and hands it to the
 * activity. The model and presenter providers keep their first result, so one component instance
 * yields one model and one presenter however many times inject() runs.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.app.base.albumbase.BasePhotoActivity;
import com.seldeno.picent.mvp.contract.PhotoContract;
import com.seldeno.picent.mvp.model.PhotoModel;
import com.seldeno.picent.mvp.model.PhotoModelFactory;
import com.seldeno.picent.mvp.presenter.PhotoPresenter;
import com.seldeno.picent.mvp.presenter.PhotoPresenterFactory;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the PhotoPresenter for BasePhotoActivity. App-wide objects come from one appComponent,
 * and the PhotoContract.View is the instance given to the builder.
 */
public final class BasePhotoComponentImpl implements BasePhotoComponent {
    /**
     * Wrapped in DoubleCheck: the PhotoModel is built on the first get() and the same object is
     * returned for the rest of this component's life.
     */
    private Provider<PhotoModel> photoModelProvider;
    private Provider<PhotoContract.View> viewProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Also cached by DoubleCheck, so every inject() on this component receives the same
     * PhotoPresenter object.
     */
    private Provider<PhotoPresenter> photoPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private Provider<Application> applicationProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
  
  /**
   * Private, so the only way in is builder(); build() has already rejected a missing appComponent
   * or view before this runs.
   */
  private BasePhotoComponentImpl(Builder builder) {
      initialize(builder);
  }
  
  public static BasePhotoComponent.Builder builder() {
        return new BasePhotoComponentImpl.Builder();
      }
  
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
      // Order matters here: each provider must be assigned before a factory call reads it, or that
      // factory would be handed a null provider.
      this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
      this.gsonProvider = new GsonProvider(builder.appComponent);
      // This model needs only the repository manager and Gson, not the Application. DoubleCheck
      // defers its creation until the first get().
      this.photoModelProvider = DoubleCheck.provider(PhotoModelFactory.create(repositoryManagerProvider, gsonProvider));
      // InstanceFactory returns the same view object on every get(); the builder has already made
      // sure it is non-null.
      this.viewProvider = InstanceFactory.create(builder.view);
      this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
      this.applicationProvider = new ApplicationProvider(builder.appComponent);
      this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
      this.appManagerProvider = new AppManagerProvider(builder.appComponent);
      // The raw Provider cast is what the unchecked suppression on this method covers. The
      // presenter receives the model, view, error handler, application, image loader and app
      // manager providers, and DoubleCheck makes the first construction the only one.
      this.photoPresenterProvider = DoubleCheck.provider(PhotoPresenterFactory.create((Provider) photoModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

  private BasePhotoActivity injectBasePhotoActivity(BasePhotoActivity instance) {
    // The first injection builds the presenter through get(); later injections through this
    // component return the cached instance and pass it to the activity's base-class injector.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, photoPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(BasePhotoActivity activity) {
    injectBasePhotoActivity(activity);
    }
  
  /**
   * Holds the two required inputs. Each setter throws NullPointerException at once on null, and
   * calling a setter twice keeps the last value.
   */
  private static final class Builder implements BasePhotoComponent.Builder {
      private com.jess.arms.di.component.AppComponent appComponent;
  
      private PhotoContract.View view;
  
      @Override
      public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent){
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  
      @Override
      public Builder view(PhotoContract.View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }
  
      @Override
      public BasePhotoComponent build() {
          // appComponent is checked before view, so if both are missing the error names
          // AppComponent; each message is the type's canonical name followed by " must be set".
          if (appComponent == null) throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
          if (view == null) throw new IllegalStateException(PhotoContract.View.class.getCanonicalName() + " must be set");
          return new BasePhotoComponentImpl(this);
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
   * Fed only to PhotoModelFactory, together with GsonProvider; the presenter never receives it
   * directly.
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
  
  /**
   * Used only by the presenter in this component; the model factory here takes no Application.
   */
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
   * Goes straight to the presenter factory, along with the image loader and app manager providers
   * below.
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
