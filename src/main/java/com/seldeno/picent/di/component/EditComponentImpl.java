/*
 * Supplies one EditPresenter to both AutoFilterActivity and EditActivity through the
 * AutoFilterEditComponent interface. The builder takes an AppComponent and a
 * FilterContract.FilterView. initialize() wraps each app-wide service in a provider that reads
 * from the AppComponent. It builds a cached EditModel from the repository manager, Gson and
 * Application, and a cached EditPresenter from that model and the other services. Both inject
 * methods read the same presenter provider, so two activities injected through one component
 * instance share a presenter tied to the single view given to the builder.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.mvp.model.EditModel;
import com.seldeno.picent.mvp.model.EditModelFactory;
import com.seldeno.picent.mvp.presenter.EditPresenter;
import com.seldeno.picent.mvp.presenter.EditPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.AutoFilterActivity;
import com.seldeno.picent.mvp.ui.activity.EditActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EditComponentImpl implements AutoFilterEditComponent {
    private Provider<EditModel> editModelProvider;
    private Provider<FilterContract.FilterView> viewProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Cached by DoubleCheck: the first injection builds the presenter, and every later one, for
     * either activity, reuses it.
     */
    private Provider<EditPresenter> editPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private Provider<Application> applicationProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
  
  /**
   * Reached only from Builder.build(), after both required inputs have been checked.
   */
  private EditComponentImpl(Builder builder) {
      initialize(builder);
  }
  
  public static AutoFilterEditComponent.Builder builder() {
        return new com.seldeno.picent.di.component.EditComponentImpl.Builder();
      }
  
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
      // Each provider is assigned before the factory that uses it. This includes
      // applicationProvider, which EditModelFactory takes as a third input, unlike the photo
      // model.
      this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
      this.gsonProvider = new GsonProvider(builder.appComponent);
      this.applicationProvider = new ApplicationProvider(builder.appComponent);
      this.editModelProvider = DoubleCheck.provider(EditModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
      // This single view is what the presenter gets, whichever activity is injected; injecting the
      // second activity does not replace it.
      this.viewProvider = InstanceFactory.create(builder.view);
      this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
      this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
      this.appManagerProvider = new AppManagerProvider(builder.appComponent);
      // The raw Provider cast is why initialize() suppresses unchecked warnings. The same
      // applicationProvider instance feeds both the model and the presenter.
      this.editPresenterProvider = DoubleCheck.provider(EditPresenterFactory.create((Provider) editModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

  private AutoFilterActivity injectAutoFilterActivity(AutoFilterActivity instance) {
    // get() creates the presenter only on first use, so it may already exist and be shared if
    // EditActivity was injected first through this component.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, editPresenterProvider.get());
    return instance;
  }

  private EditActivity injectEditActivity(EditActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, editPresenterProvider.get());
    return instance;
  }

    /**
     * Declared in the interface as injectAutoFilter rather than inject, so AutoFilterActivity
     * callers must use this name; both paths end in the same presenter assignment.
     */
    @Override
    public void injectAutoFilter(AutoFilterActivity mActivity) {
        injectAutoFilterActivity(mActivity);
    }

    @Override
    public void inject(EditActivity mActivity) {
        injectEditActivity(mActivity);
    }

  /**
   * Setters reject null immediately through Preconditions. build() reports the first missing
   * input, checking appComponent before the view.
   */
  private static final class Builder implements AutoFilterEditComponent.Builder {
      private com.jess.arms.di.component.AppComponent appComponent;
  
      private FilterContract.FilterView view;
  
      @Override
      public com.seldeno.picent.di.component.EditComponentImpl.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent){
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  
      @Override
      public com.seldeno.picent.di.component.EditComponentImpl.Builder view(FilterContract.FilterView view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }
  
      @Override
      public AutoFilterEditComponent build() {
          if (appComponent == null) throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
          if (view == null) throw new IllegalStateException(FilterContract.FilterView.class.getCanonicalName() + " must be set");
          return new com.seldeno.picent.di.component.EditComponentImpl(this);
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
   * Gson goes only to EditModelFactory; the presenter factory is not given this provider.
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
   * Passed only to the presenter factory, not to the model.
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
