/*
 * Injects a PersonPartitionEditPresenter into PersonPartitionEditActivity. The builder takes an
 * AppComponent and a SimpleContract2.SimpleView. initialize() wraps each AppComponent service in a
 * provider, builds a cached PersonPartitionEditModel from the repository manager, Gson and
 * Application, and a cached presenter from that model, the view and the remaining services.
 * inject() fetches the presenter and sets it on the activity, so one component instance always
 * hands out the same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract2;
import com.seldeno.picent.mvp.model.PersonPartitionEditModel;
import com.seldeno.picent.mvp.model.PersonPartitionEditModelFactory;
import com.seldeno.picent.mvp.presenter.PersonPartitionEditPresenter;
import com.seldeno.picent.mvp.presenter.PersonPartitionEditPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.PersonPartitionEditActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersonPartitionEditComponentImpl implements PersonPartitionEditComponent {
    private Provider<PersonPartitionEditModel> personPartitionEditModelProvider;
    private Provider<SimpleContract2.SimpleView> viewProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Cached by DoubleCheck; the presenter is constructed on the first inject() and reused on any
     * later one through this component.
     */
    private Provider<PersonPartitionEditPresenter> personPartitionEditPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private Provider<Application> applicationProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
  
  /**
   * Private constructor; build() is the only caller and has already rejected missing inputs.
   */
  private PersonPartitionEditComponentImpl(Builder builder) {
      initialize(builder);
  }
  
  public static PersonPartitionEditComponent.Builder builder() {
        return new PersonPartitionEditComponentImpl.Builder();
      }
  
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
      // Each provider is set before any factory reads it; applicationProvider in particular must
      // come before the model factory, which needs it.
      this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
      this.gsonProvider = new GsonProvider(builder.appComponent);
      this.applicationProvider = new ApplicationProvider(builder.appComponent);
      // The model takes the repository manager, Gson and Application, and is created once, on the
      // first get().
      this.personPartitionEditModelProvider = DoubleCheck.provider(PersonPartitionEditModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
      // Wraps the builder's view so every get() returns that same instance.
      this.viewProvider = InstanceFactory.create(builder.view);
      this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
      this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
      this.appManagerProvider = new AppManagerProvider(builder.appComponent);
      // The raw cast on the model provider is the unchecked operation this method's annotation
      // covers. applicationProvider is shared by the model and the presenter.
      this.personPartitionEditPresenterProvider = DoubleCheck.provider(PersonPartitionEditPresenterFactory.create((Provider) personPartitionEditModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

  private PersonPartitionEditActivity injectPersonPartitionEditActivity(PersonPartitionEditActivity instance) {
    // The first call builds the presenter and later calls return the cached one; it is set through
    // the activity base-class injector.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, personPartitionEditPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(PersonPartitionEditActivity activity) {
    injectPersonPartitionEditActivity(activity);
    }
  
  /**
   * Setters throw NullPointerException on null at once and keep the last value if called again.
   */
  private static final class Builder implements PersonPartitionEditComponent.Builder {
      private com.jess.arms.di.component.AppComponent appComponent;
  
      private SimpleContract2.SimpleView view;
  
      @Override
      public PersonPartitionEditComponentImpl.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent){
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  
      @Override
      public PersonPartitionEditComponentImpl.Builder view(SimpleContract2.SimpleView view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }
  
      @Override
      public PersonPartitionEditComponent build() {
          // appComponent is checked before the view; the message is the missing type's canonical
          // name plus " must be set".
          if (appComponent == null) throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
          if (view == null) throw new IllegalStateException(SimpleContract2.SimpleView.class.getCanonicalName() + " must be set");
          return new PersonPartitionEditComponentImpl(this);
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
  
  /**
   * Gson is passed only to the model factory, never to the presenter factory.
   */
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
  
  /**
   * Used only by the presenter factory, along with the error handler and app manager providers.
   */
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
