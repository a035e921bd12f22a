/*
 * Injects the presenter into two screens, SelectPhotoActivity and SelectSinglePhotoActivity. Its
 * Builder needs an AppComponent and an AlbumSelectView, set through module(), and build rejects
 * either one missing. initialize connects six AppComponent adapters, the fixed view, and
 * DoubleCheck-cached model and presenter providers. Both inject overloads read the same
 * presenterProvider, so if one component instance injects both activities, they receive the same
 * presenter and the single view given to the builder.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.AlbumSelectContract.AlbumSelectView;
import com.seldeno.picent.mvp.model.SelectPhotoModel;
import com.seldeno.picent.mvp.model.SelectPhotoModelFactory;
import com.seldeno.picent.mvp.presenter.SelectPhotoPresenter;
import com.seldeno.picent.mvp.presenter.SelectPhotoPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.SelectSinglePhotoActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSelectPhotoComponent implements SelectPhotoComponent {
    /**
     * One adapter object is created per dependency and reused by both factories that need it.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * The first get() creates the model; later calls return that instance.
     */
    private Provider<SelectPhotoModel> modelProvider;

    private Provider<AlbumSelectView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Single cached presenter shared by both inject overloads of this component.
     */
    private Provider<SelectPhotoPresenter> presenterProvider;

    /**
     * Returns SelectPhotoComponentBuilder, whose view setter is named module.
     */
    public static SelectPhotoComponent.SelectPhotoComponentBuilder builder() {
        return new Builder();
    }

    /**
     * The model factory must be created after its three inputs are assigned, and the presenter
     * factory after its six inputs are assigned. Each factory captures the current field values,
     * so a reordered line would leave a null inside it.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(SelectPhotoModelFactory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // Always yields the AlbumSelectView set on the builder; only one view exists per
        // component.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter draws its model from the DoubleCheck wrapper above, so it shares the
        // component's one model.
        this.presenterProvider = DoubleCheck.provider(SelectPhotoPresenterFactory.create((Provider) this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    /**
     * presenterProvider.get() creates the presenter on the first call from either overload and
     * returns the cached one afterwards.
     */
    private SelectPhotoActivity injectActivity(SelectPhotoActivity instance) {
        // hands the presenter to the activity
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(SelectPhotoActivity instance) {
        injectActivity(instance);
    }

    /**
     * Uses the same presenterProvider as the SelectPhotoActivity overload, not a separate one.
     */
    @Override
    public void inject(SelectSinglePhotoActivity instance) {
        injectSelectSinglePhotoActivity(instance);
    }

    /**
     * Sets the shared presenter on the single-photo activity in the same way the other overload
     * does.
     */
    private SelectSinglePhotoActivity injectSelectSinglePhotoActivity(SelectSinglePhotoActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    /**
     * Callers cannot construct the component directly; they must go through build's checks.
     */
    private DaggerSelectPhotoComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Values set here are read once by initialize. Calling build again gives a new component with
     * a separate model and presenter.
     */
    private static final class Builder implements SelectPhotoComponent.SelectPhotoComponentBuilder {
        private AlbumSelectView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        @Override
        public SelectPhotoComponent build() {
            // appComponent is checked first, so with both missing the message names AppComponent.
            if(appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if(view == null) {
                throw new IllegalStateException(AlbumSelectView.class.getCanonicalName() + " must be set");
            }
            return new DaggerSelectPhotoComponent(this);
        }

        @Override
        public Builder module(AlbumSelectView view) {
            // Despite the name module, this stores the view. Null fails here with a
            // NullPointerException, so build's check only catches a setter that was never called.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each get() calls appComponent.repositoryManager() again and keeps no copy.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // A null result is turned into a NullPointerException with this message.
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
}
