/*
 * Assembles, in the form Dagger generates, the graph that gives a BeautyActivity its
 * BeautyPresenter. The builder takes the activity's BitmapView and the shared AppComponent.
 * initialize wraps AppComponent accessors in small providers and feeds three of them into a cached
 * BeautyModel provider. It then passes that model, the view and four wrappers into a cached
 * BeautyPresenter provider. inject hands the presenter to the activity through the base activity's
 * members injector, and the required order is setView and setAppComponent, then build, then
 * inject.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.welbetro.album.model.BeautyModel;
import com.welbetro.album.model.BeautyModel_Factory;
import com.welbetro.album.presenter.BeautyPresenter;
import com.welbetro.album.presenter.BeautyPresenterFactory;
import com.welbetro.album.ui.activity.BeautyActivity;

import javax.inject.Provider;

import app.mvp.contract.BitmapContract;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BeautyComponentImpl implements BeautyComponent {
    /**
     * Re-reads the repository manager from the AppComponent on every get, like the other wrapper
     * fields.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Wrapped in DoubleCheck: the first get builds a BeautyModel and every later get returns that
     * same one.
     */
    private Provider<BeautyModel> beautyModelProvider;

    /**
     * Always returns the view given to Builder.setView.
     */
    private Provider<BitmapContract.BitmapView> beautyView;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    /**
     * Returns the AppComponent's ImageLoader.
     */
    private AppManagerProvider appManagerProvider;

    /**
     * Returns the AppComponent's AppManager.
     */
    private ImageLoaderProvider imageLoaderProvider;

    /**
     * Cached the same way, giving one BeautyPresenter per component instance.
     */
    private Provider<BeautyPresenter> beautyPresenterProvider;

    /**
     * Only Builder.build calls this, after confirming both inputs are present.
     */
    private BeautyComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh builder, and every build call creates a separate graph with its own cached
     * providers.
     */
    public static BeautyComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Fields that later factories take are assigned first, because create is handed the
        // field's value at that moment and moving these lines below their users would pass null.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.beautyModelProvider = DoubleCheck.provider(BeautyModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.beautyView = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        // Inputs in order: the cached model provider, the bound view, then the error handler,
        // application, ImageLoader and AppManager wrappers.
        this.beautyPresenterProvider = DoubleCheck.provider(BeautyPresenterFactory.create((Provider) beautyModelProvider, beautyView, rxErrorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider));
    }

    @Override
    public void inject(BeautyActivity activity) {
        // Runs the private injector and ignores its returned instance.
        injectBeautyActivity(activity);
    }

    private BeautyActivity injectBeautyActivity(BeautyActivity instance) {
        // Only the first get builds a presenter, and injecting another activity through this
        // component reuses it.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, beautyPresenterProvider.get());
        return instance;
    }

    /**
     * Holds the view and AppComponent until build: the setters refuse null and build refuses a
     * missing input.
     */
    private static final class Builder implements BeautyComponent.Builder {
        private BitmapContract.BitmapView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        @Override
        public Builder setView(BitmapContract.BitmapView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // checkNotNull throws NullPointerException on null, so the error surfaces at this call
            // rather than at build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public BeautyComponent build() {
            // Checked before the view, so a builder given only the view fails here with
            // IllegalStateException naming the AppComponent class.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(BitmapContract.BitmapView.class.getCanonicalName() + " must be set");
            }
            return new BeautyComponentImpl(this);
        }
    }

    /**
     * Each wrapper turns a null accessor result into a NullPointerException carrying the message
     * below, keeping null out of the model and presenter.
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

    private static class AppManagerProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
