/*
 * Wires the camera photo preview activity in the form of a Dagger component. Its Builder takes the
 * AppComponent and an ImageContract view, and build() insists on both. The private constructor
 * hands the builder to initialize(), which turns AppComponent accessors into providers and wraps
 * the CameraPhotoPreviewModel and CameraPhotoPreviewPresenter factories in DoubleCheck. inject()
 * then gives the activity the one presenter this component creates, using the base activity's
 * members injector.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.ImageContract;
import com.seldeno.picent.mvp.model.CameraPhotoPreviewModel;
import com.seldeno.picent.mvp.model.CameraPhotoPreviewModelFactory;
import com.seldeno.picent.mvp.presenter.CameraPhotoPreviewPresenter;
import com.seldeno.picent.mvp.presenter.CameraPhotoPreviewPresenter_Factory;
import com.seldeno.picent.mvp.ui.activity.CameraPreviewActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CameraPreviewActivityComponent implements CameraPreviewComponent {
    /**
     * Lazily creates, then keeps, a single preview model for this component.
     */
    private Provider<CameraPhotoPreviewModel> cameraPhotoPreviewModelProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Yields the ImageContractView stored by cameraPreviewModule(), the same object on every call.
     */
    private Provider<ImageContract.ImageContractView> moduleProvider;
    private Provider<CameraPhotoPreviewPresenter> cameraPhotoPreviewPresenterProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    /**
     * Only build() calls this, after confirming that both builder fields are non-null.
     */
    private CameraPreviewActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static CameraPreviewComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. The model line needs the repository, Gson and Application providers
     * already set. The presenter line needs the model, the view and the remaining service
     * providers. Each create() call receives whatever the fields hold at that moment.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck asks the factory for a model only on the first get(), and every later lookup
        // reuses that preview model.
        this.cameraPhotoPreviewModelProvider = DoubleCheck.provider(CameraPhotoPreviewModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.moduleProvider = InstanceFactory.create(builder.module);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // A raw cast on the model provider bypasses generic checking for the factory's first
        // argument. The presenter is memoized too, so one component never yields two presenters.
        this.cameraPhotoPreviewPresenterProvider = DoubleCheck.provider(CameraPhotoPreviewPresenter_Factory.create((Provider) cameraPhotoPreviewModelProvider, moduleProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * The get() below builds the presenter on its first use and reuses it afterwards. The activity
     * is returned unchanged for chaining.
     */
    private CameraPreviewActivity injectCameraPreviewActivity(CameraPreviewActivity cameraPreviewActivity) {
        // inject the presenter into the activity
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(cameraPreviewActivity, cameraPhotoPreviewPresenterProvider.get());
        return cameraPreviewActivity;
    }

    /**
     * Public entry point for the activity. Injecting twice supplies the same presenter object both
     * times.
     */
    @Override
    public void inject(CameraPreviewActivity cameraPreviewActivity) {
        injectCameraPreviewActivity(cameraPreviewActivity);
    }

    /**
     * Holds the inputs until build(). Both setters reject null immediately with
     * NullPointerException and return this for chaining.
     */
    private static final class Builder implements CameraPreviewComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;
        private ImageContract.ImageContractView module;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder cameraPreviewModule(ImageContract.ImageContractView module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A missing AppComponent is reported before a missing view. Nothing is created unless both
         * checks pass, and each call makes a fresh component.
         */
        @Override
        public CameraPreviewComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(ImageContract.ImageContractView.class.getCanonicalName() + " must be set");
            }
            return new CameraPreviewActivityComponent(this);
        }
    }

    /**
     * Every provider class below keeps only the AppComponent reference and calls one of its
     * accessors on each get(), so nothing is cached at this level.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            // A null Gson from the AppComponent surfaces here as a NullPointerException with the
            // message shown.
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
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
     * Shared by the model and presenter factories, so both receive the Application through one
     * provider object.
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

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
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

    /**
     * AppManager is consumed only by the presenter factory in this component.
     */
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
