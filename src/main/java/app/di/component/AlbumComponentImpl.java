/*
 * Assembles, in the form Dagger generates, the object graph that gives an AlbumFragment its
 * AlbumPresenter. The builder collects the fragment's view and the shared AppComponent. initialize
 * wraps each AppComponent accessor in a small provider and feeds three of them into a cached
 * AlbumModel provider. It then feeds that model, the view and four wrappers into a cached
 * AlbumPresenter provider, and inject hands that presenter to the fragment. Callers must call
 * setView and setAppComponent, then build, then inject.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.welbetro.album.model.AlbumModel;
import com.welbetro.album.model.AlbumModel_Factory;
import com.welbetro.album.presenter.AlbumPresenter;
import com.welbetro.album.presenter.AlbumPresenterFactory;
import com.welbetro.album.ui.fragment.AlbumFragment;

import javax.inject.Provider;

import app.mvp.contract.AlbumContract;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AlbumComponentImpl implements AlbumComponent {
    /**
     * Like each AppComponent wrapper below, it asks the AppComponent again on every get instead of
     * keeping the result.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * DoubleCheck keeps the first AlbumModel built and returns it on every later get, so this
     * component holds one model.
     */
    private Provider<AlbumModel> albumModelProvider;

    /**
     * Returns the exact view given to Builder.setView on every get.
     */
    private Provider<AlbumContract.AlbumView> albumView;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    /**
     * Supplies AppComponent.imageLoader(), an ImageLoader.
     */
    private AppManagerProvider appManagerProvider;

    /**
     * Supplies AppComponent.appManager(), an AppManager.
     */
    private ImageLoaderProvider imageLoaderProvider;

    /**
     * Also cached, so every inject through one component receives the same AlbumPresenter.
     */
    private Provider<AlbumPresenter> albumPresenterProvider;

    /**
     * Private, so a component only comes from Builder.build after both inputs were checked.
     */
    private AlbumComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Each builder's build makes a new, independent graph with its own cached model and presenter
     * providers.
     */
    public static AlbumComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Wrappers are assigned before the factories that take them, since create receives each
        // field's current value and an unassigned field would pass null.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.albumModelProvider = DoubleCheck.provider(AlbumModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.albumView = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        // The presenter's inputs are, in order, the cached model provider, the bound view, then
        // the error handler, application, ImageLoader and AppManager wrappers.
        this.albumPresenterProvider = DoubleCheck.provider(AlbumPresenterFactory.create((Provider) albumModelProvider, albumView, rxErrorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider));
    }

    @Override
    public void inject(AlbumFragment fragment) {
        // Delegates to the private injector and drops the instance it returns.
        injectAlbumFragment(fragment);
    }

    private AlbumFragment injectAlbumFragment(AlbumFragment instance) {
        // The first get builds the presenter, and later calls reuse it, even for other fragments
        // injected through this component.
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, albumPresenterProvider.get());
        return instance;
    }

    /**
     * Collects the two inputs: the setters reject null at once, and build rejects any input never
     * set.
     */
    private static final class Builder implements AlbumComponent.Builder {
        private AlbumContract.AlbumView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        @Override
        public Builder setView(AlbumContract.AlbumView view) {
            // Preconditions.checkNotNull throws NullPointerException here, so a null view fails at
            // the setter, not at build.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public AlbumComponent build() {
            // AppComponent is checked before the view, so calling only setView and then build
            // throws IllegalStateException naming the AppComponent class.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(AlbumContract.AlbumView.class.getCanonicalName() + " must be set");
            }
            return new AlbumComponentImpl(this);
        }
    }

    /**
     * A null from the AppComponent accessor throws NullPointerException with the message below
     * rather than reaching the model or presenter, and the other wrappers follow the same pattern.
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
