/*
 * Sets up the prize record activity's dependencies as a Dagger-style component. A Builder takes
 * the AppComponent and the PrizeRecordContract view through setAppComponent() and setModule(), and
 * build() will not proceed without both. initialize() then turns AppComponent accessors into
 * null-checking providers and caches the PrizeRecordModel and PrizeRecordPresenter with
 * DoubleCheck. inject() writes that single presenter into the activity through the base activity's
 * members injector.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.PrizeRecordContract;
import com.seldeno.picent.mvp.model.PrizeRecordModel;
import com.seldeno.picent.mvp.model.PrizeRecordModelFactory;
import com.seldeno.picent.mvp.presenter.PrizeRecordPresenter;
import com.seldeno.picent.mvp.presenter.PrizeRecordPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.PrizeRecordActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrizeRecordActivityComponent implements PrizeRecordComponent {
    /**
     * Cached provider: the prize record model is created on the first request and then kept.
     */
    private Provider<PrizeRecordModel> prizeRecordModelProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Returns the view given to setModule(), the same instance every time.
     */
    private Provider<PrizeRecordContract.PrizeRecordContractView> moduleProvider;
    private Provider<PrizeRecordPresenter> prizeRecordPresenterProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    /**
     * Only build() reaches this constructor, after both fields have passed their null checks.
     */
    private PrizeRecordActivityComponent(Builder builder) {
        initialize(builder);
    }

   public static PrizeRecordComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned before any factory that receives them. Each create() gets the fields'
     * current values, so a reordered line would hand a null to the factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck turns the factory into a per-component singleton for the model.
        this.prizeRecordModelProvider = DoubleCheck.provider(PrizeRecordModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.moduleProvider = InstanceFactory.create(builder.module);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The model provider is passed through a raw cast, so generics are not checked for that
        // argument. The presenter is cached like the model.
        this.prizeRecordPresenterProvider = DoubleCheck.provider(PrizeRecordPresenterFactory.create((Provider) prizeRecordModelProvider, moduleProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * The presenter get() below creates the presenter on its first call. The activity itself is
     * returned for chaining.
     */
    private PrizeRecordActivity injectPrizeRecordActivity(PrizeRecordActivity prizeRecordActivity) {
        // inject the presenter into the activity
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(prizeRecordActivity, prizeRecordPresenterProvider.get());
        return prizeRecordActivity;
    }

    /**
     * Each call, for this or any other activity instance, supplies the same cached presenter.
     */
    @Override
    public void inject(PrizeRecordActivity activity) {
        injectPrizeRecordActivity(activity);
    }

    /**
     * Plain mutable holder for the two inputs. Setting a value again overwrites it, and null
     * throws NullPointerException straight away.
     */
    private static final class Builder implements PrizeRecordComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;
        private PrizeRecordContract.PrizeRecordContractView module;

        @Override
        public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setModule(PrizeRecordContract.PrizeRecordContractView module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Reports a missing AppComponent before a missing view. A successful call returns a fresh
         * component, so separate builds never share models or presenters.
         */
        @Override
        public PrizeRecordComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(PrizeRecordContract.PrizeRecordContractView.class.getCanonicalName() + " must be set");
            }
            return new PrizeRecordActivityComponent(this);
        }
    }

    /**
     * Every provider class in this component keeps only the AppComponent and asks its accessor on
     * each get(), rejecting a null result with the message shown.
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

    /**
     * Feeds the Application to both the model and the presenter factories.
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

    /**
     * Gson is used only by the model factory here.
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
     * Repository manager for the model factory, re-fetched from the AppComponent each time.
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
}
