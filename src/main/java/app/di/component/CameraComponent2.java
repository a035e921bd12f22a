/*
 * Builds the object graph that gives a CameraActivity its CameraPresenter. A builder collects an
 * AppComponent and a TextRecognitionView and checks that both are set. It then constructs the
 * component, whose constructor runs initialize once to lay out a chain of providers. Nested
 * providers forward the app-wide services (repository manager, Gson, Application, error handler,
 * image loader, app manager) from the AppComponent whenever they are asked. The model is built
 * from the first three, and the presenter from the model, the view and the rest. Both are cached,
 * so one component instance hands out a single model and a single presenter, which inject places
 * into the activity.
 */
package app.di.component;

import android.app.Application;

import app.mvp.contract.TextRecognitionContract.TextRecognitionView;
import com.google.gson.Gson;
import com.welbetro.album.model.CameraModel;
import com.welbetro.album.model.CameraModel_Factory;
import com.welbetro.album.presenter.CameraPresenter;
import com.welbetro.album.presenter.CameraPresenterFactory;
import com.welbetro.album.ui.activity.CameraActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CameraComponent2 implements CameraComponent {
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Wrapped by DoubleCheck, so the first get() creates one CameraModel and every later get() on
     * this component returns that same object.
     */
    private Provider<CameraModel> modelProvider;
    /**
     * Returns the exact view object given to the builder on each get(); no new view is ever
     * created here.
     */
    private Provider<TextRecognitionView> viewProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ManagerProvider managerProvider;
    /**
     * Also cached through DoubleCheck. The presenter is created on the first get(), which happens
     * in injectPresenter, not when the component is built.
     */
    private Provider<CameraPresenter> presenterProvider;
    private CacheProvider cacheProvider;

    /**
     * Each call returns a fresh builder with both inputs unset, so build fails until
     * setAppComponent and setView have both run.
     */
    public static CameraComponent.Builder builder() {
        return new
                CameraComponentBuilder();
    }

    /**
     * Order matters here. The model and presenter factories capture the provider fields passed to
     * them at creation. The service providers and modelProvider must therefore be assigned before
     * the lines that use them, or those factories would hold null providers.
     */
    private void initialize(final CameraComponentBuilder builder) {
        this.cacheProvider = new CacheProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model depends only on the repository manager, Gson and Application providers. The
        // same applicationProvider object is also handed to the presenter below.
        this.modelProvider = dagger.internal.DoubleCheck.provider(CameraModel_Factory.create(cacheProvider, gsonProvider, applicationProvider));
        // builder.cameraModule cannot be null here, because build throws before constructing the
        // component when it is unset.
        this.viewProvider = dagger.internal.InstanceFactory.create(builder.cameraModule);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // The arguments go in as providers, not instances, in the order model, view, error
        // handler, application, image loader, app manager. Reordering them would pass the wrong
        // provider to each parameter of the same type.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(CameraPresenterFactory.create((Provider) modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, managerProvider));
    }

    @Override
    public void inject(CameraActivity cameraActivity) {
        // The activity returned by injectPresenter is ignored. Injection works only through its
        // effect on the activity's presenter field.
        injectPresenter(cameraActivity);
    }

    private CameraActivity injectPresenter(CameraActivity instance) {
        // On a second inject through the same component, the same cached presenter is set again
        // rather than a new one being built.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Like the other five nested providers, it keeps no value of its own and asks the AppComponent
     * again on every get().
     */
    private static final class ManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            // If the AppComponent returns a null AppManager, this throws a NullPointerException
            // with the given message, so null never reaches the presenter factory.
            return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class CacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        CacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // The model's repository manager comes through this provider, so a null from
            // repositoryManager() fails model creation with this message.
            return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class GsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Holds the two required inputs until build. Because the fields stay set, calling build twice
     * yields two components, each with its own cached model and presenter but sharing the same
     * view object.
     */
    private static final class CameraComponentBuilder implements Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private TextRecognitionView cameraModule;

        @Override
        public CameraComponentBuilder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // A null argument fails at once with NullPointerException, so the checks in build only
            // catch a setter that was never called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public CameraComponentBuilder setView(TextRecognitionView view) {
            this.cameraModule = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public CameraComponent build() {
            // Example: builder().setView(v).build() without setAppComponent throws
            // IllegalStateException with the message com.jess.arms.di.component.AppComponent must
            // be set.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Example: omitting setView gives the message
            // app.mvp.contract.TextRecognitionContract.TextRecognitionView must be set.
            if (cameraModule == null) {
                throw new IllegalStateException(TextRecognitionView.class.getCanonicalName() + " must be set");
            }
            return new CameraComponent2
                    (this);
        }

    }

    /**
     * Private, so instances come only from build, after both inputs have passed the checks.
     */
    private CameraComponent2
            (CameraComponentBuilder builder) {
        initialize(builder);
    }



}
