/*
 * Implements LocalMusicComponent so that a LocalMusicFragment receives its presenter. The builder
 * takes an AppComponent and the view through localMusicModule(), and build() stops unless both
 * were supplied. initialize() links AppComponent adapters into a memoized model provider, and that
 * together with the view and further adapters into a memoized presenter provider. inject() asks
 * for the presenter and sets it on the fragment, so the presenter is requested only at injection
 * and is shared by all fragments this component injects.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.LocalMusicContract;
import com.seldeno.picent.mvp.model.LocalMusicModel;
import com.seldeno.picent.mvp.model.LocalMusicModelFactory;
import com.seldeno.picent.mvp.presenter.LocalMusicPresenter;
import com.seldeno.picent.mvp.presenter.LocalMusicPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.LocalMusicFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Description: 负责音乐界面注入的 component
 */
public final class DaggerLocalMusicComponent implements LocalMusicComponent {
    /**
     * DoubleCheck-wrapped: the first get() obtains the model from its factory and each later call
     * returns that one object.
     */
    private Provider<LocalMusicModel> localMusicModelProvider;
    /**
     * Holds the view given to Builder.localMusicModule(); each get() returns that instance
     * unchanged.
     */
    private Provider<LocalMusicContract.LocalMusicView> localMusicModule;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Memoized, so injecting two fragments with the same component gives both the same presenter.
     */
    private Provider<LocalMusicPresenter> localMusicPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;

    private DaggerLocalMusicComponent(Builder builder) {
        initialize(builder);
    }

    public static LocalMusicComponent.Builder builder() {
        return new Builder();
    }


    /**
     * Each provider must exist before the factory that consumes it, which fixes the order:
     * repository manager, Gson and Application before the model, then view and remaining adapters
     * before the presenter. The adapters hold the AppComponent and query it only inside get().
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // At most one model per component, also when get() is called concurrently.
        this.localMusicModelProvider =
                DoubleCheck.provider(LocalMusicModelFactory.create(
                        repositoryManagerProvider, gsonProvider, applicationProvider));
        // build() already guaranteed a non-null view, so this wrapping cannot hit
        // InstanceFactory's null check.
        this.localMusicModule = InstanceFactory.create(builder.localMusicModule);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The raw cast bypasses generic checking for the model provider. Order is positional:
        // model, view, error handler, application, image loader, app manager.
        this.localMusicPresenterProvider =
                DoubleCheck.provider(
                        LocalMusicPresenterFactory.create(
                                (Provider) localMusicModelProvider,
                                localMusicModule,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(LocalMusicFragment fragment) {
        // Hands off to the helper that fills and returns the fragment.
        injectFragment(fragment);
    }

    private LocalMusicFragment injectFragment(LocalMusicFragment instance) {
        // Uses the fragment-side members injector to set mPresenter; the first get() creates the
        // presenter and later calls reuse it.
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, localMusicPresenterProvider.get());
        return instance;
    }

    /**
     * All six adapters share one shape: every get() calls a single AppComponent method and
     * checkNotNull turns a null result into a NullPointerException with the fixed message.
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

    /**
     * The setter for the view is named localMusicModule; both setters throw NullPointerException
     * on null, and build() throws IllegalStateException for an input that was never set.
     */
    private static final class Builder implements LocalMusicComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        /**
         * Holds the view, despite the field name.
         */
        private LocalMusicContract.LocalMusicView localMusicModule;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder localMusicModule(LocalMusicContract.LocalMusicView localMusicModule) {
            this.localMusicModule = Preconditions.checkNotNull(localMusicModule);
            return this;
        }

        @Override
        public LocalMusicComponent build() {
            // Example: calling localMusicModule(v) and then build() without appComponent(...)
            // throws here, naming AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (localMusicModule == null) {
                throw new IllegalStateException(
                        LocalMusicContract.LocalMusicView.class.getCanonicalName() + " must be set");
            }
            return new DaggerLocalMusicComponent(this);
        }
    }
}
