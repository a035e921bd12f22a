/*
 * Provides a Dagger-style component for the frame fragment. The Builder accepts the AppComponent
 * and a FrameCategoryContract view, and build() throws IllegalStateException when either is
 * absent. The constructor calls initialize() once. This creates providers that forward to
 * AppComponent accessors and DoubleCheck-wrapped providers for the FrameModel and FramePresenter.
 * inject() sets the fragment's presenter, via the base fragment's members injector, to the one
 * presenter this component holds.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FrameCategoryContract;
import com.seldeno.picent.mvp.model.FrameModel;
import com.seldeno.picent.mvp.model.FrameModelFactory;
import com.seldeno.picent.mvp.presenter.FramePresenter;
import com.seldeno.picent.mvp.presenter.FramePresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.FrameFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrameFragmentComponent implements FrameComponent {
    /**
     * Holds at most one FrameModel per component once first requested.
     */
    private Provider<FrameModel> frameModelProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<FramePresenter> framePresenterProvider;
    /**
     * Returns the view passed to setModule(), the identical object on each call.
     */
    private Provider<FrameCategoryContract.FrameCategoryContractView> moduleProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ApplicationProvider applicationProvider;
    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    /**
     * Reachable only from build(), so both builder fields are non-null by the time initialize()
     * reads them.
     */
    private FrameFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static FrameComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The assignment order follows the dependencies. The factory calls take the current field
     * values, so each provider they use is set first, or a null would reach the factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // The first get() on this DoubleCheck wrapper asks the factory for a model, and later
        // calls return that cached model.
        this.frameModelProvider = DoubleCheck.provider(FrameModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.moduleProvider = InstanceFactory.create(builder.module);

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // The raw cast relaxes the generic type of the model provider for the factory call.
        // Memoizing the presenter means every injection through this component gets the same
        // presenter.
        this.framePresenterProvider = DoubleCheck.provider(FramePresenterFactory.create((Provider) frameModelProvider, moduleProvider,
                rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

    }

    /**
     * Can be called more than once, and each call receives the same cached presenter.
     */
    @Override
    public void inject(FrameFragment frameFragment) {
        injectFrameFragment(frameFragment);
    }


    /**
     * Creates the presenter on the first get() if no earlier injection did, then returns the
     * fragment for chaining.
     */
    private FrameFragment injectFrameFragment(FrameFragment frameFragment) {
        // inject the presenter into the fragment
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(frameFragment, framePresenterProvider.get());
        return frameFragment;
    }

    /**
     * Collects the inputs for build(). Setters return this, keep the last value given, and throw
     * NullPointerException for null.
     */
    private static final class Builder implements FrameComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;
        private FrameCategoryContract.FrameCategoryContractView module;

        @Override
        public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setModule(FrameCategoryContract.FrameCategoryContractView view) {
            this.module = Preconditions.checkNotNull(view);
            return this ;
        }

        /**
         * The AppComponent check runs first, so its name appears in the error when both inputs are
         * missing. Each build gives a new component with independent caches.
         */
        @Override
        public FrameComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(FrameCategoryContract.FrameCategoryContractView.class.getCanonicalName() + " must be set");
            }
            return new FrameFragmentComponent(this);
        }

    }

    /**
     * Each provider class here stores just the AppComponent and calls the matching accessor on
     * every get(), turning a null result into a NullPointerException with this message.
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

    /**
     * Gson is needed only by the model factory.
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

    /**
     * One provider object serves the Application to both the model and the presenter factories.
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
     * RxErrorHandler, ImageLoader and AppManager, below, go only to the presenter factory.
     */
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
