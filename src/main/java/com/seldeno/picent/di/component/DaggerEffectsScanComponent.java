/*
 * Wires the presenter for the effects-scan activity out of AppComponent services and a view object
 * passed to the builder. Use runs builder(), appComponent(...), effectsScanView(...), build();
 * build() validates both inputs and the private constructor calls initialize once to connect all
 * providers. injectEffectsScanActivity forwards to a private helper that asks the presenter
 * provider for its instance and assigns it through the base-activity members injector. Model and
 * presenter are held behind DoubleCheck, so they are created lazily and then shared by every
 * injection done through the same component instance.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.mvp.contract.EffectsScanContract;
import com.seldeno.picent.mvp.model.EffectsScanModel;
import com.seldeno.picent.mvp.model.EffectsScanModelFactory;
import com.seldeno.picent.mvp.presenter.EffectsScanPresenter;
import com.seldeno.picent.mvp.presenter.EffectsScanPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.EffectsScanActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerEffectsScanComponent implements EffectsScanComponent {

    /**
     * DoubleCheck-wrapped in initialize: created on first get(), then the same object on every
     * following call.
     */
    private Provider<EffectsScanModel> modelProvider;
    private Provider<EffectsScanPresenter> presenterProvider;
    /**
     * Returns the view given to effectsScanView, unchanged, on every get().
     */
    private Provider<EffectsScanContract.View> moduleProvider;
    /**
     * Thin adapters over the AppComponent; each get() asks the AppComponent again rather than
     * storing the result.
     */
    private EffectsScanRepositoryManagerProvider repositoryManagerProvider;
    private EffectsScanGsonProvider gsonProvider;
    private EffectsScanApplicationProvider applicationProvider;
    private EffectsScanRxErrorHandlerProvider rxErrorHandlerProvider;
    private EffectsScanImageLoaderProvider imageLoaderProvider;
    private EffectsScanAppManagerProvider appManagerProvider;

    /**
     * Reached only from the builder's build(), after both inputs have passed their null checks.
     */
    private DaggerEffectsScanComponent(DaggerEffectsScanComponentBuilder builder) {

        initialize(builder);
    }

    /**
     * Each call returns a fresh, empty builder, so two components built from separate builders
     * share nothing of their own.
     */
    public static EffectsScanComponent.Builder builder() {
        return new DaggerEffectsScanComponentBuilder();
    }

    /**
     * Providers are assigned in dependency order because each create call keeps references to the
     * fields it is passed: repository, gson and application adapters precede the model, and the
     * model, view and remaining adapters precede the presenter. Swapping two steps would give a
     * factory a null provider.
     */
    private void initialize(final DaggerEffectsScanComponentBuilder builder) {

        this.repositoryManagerProvider = new EffectsScanRepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new EffectsScanGsonProvider(builder.appComponent);

        this.applicationProvider = new EffectsScanApplicationProvider(builder.appComponent);

        this.modelProvider = DoubleCheck.provider(EffectsScanModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // Safe to wrap directly because build() has already rejected a null view.
        this.moduleProvider = InstanceFactory.create(builder.module);

        this.rxErrorHandlerProvider = new EffectsScanRxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new EffectsScanImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new EffectsScanAppManagerProvider(builder.appComponent);

        // The raw Provider cast passes modelProvider without its generic type; the presenter
        // itself is built only on the first get().
        this.presenterProvider =
                DoubleCheck.provider(
                        EffectsScanPresenterFactory.create(
                                (Provider) modelProvider,
                                moduleProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void injectEffectsScanActivity(EffectsScanActivity effectsScanActivity) {
        injectEffectsScanActivity2(effectsScanActivity);
    }

    /**
     * First call builds the presenter; any later call on this component stores that same presenter
     * in the new activity.
     */
    private EffectsScanActivity injectEffectsScanActivity2(EffectsScanActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Holds the AppComponent and view until build(); calling a setter again overwrites the earlier
     * value.
     */
    private static final class DaggerEffectsScanComponentBuilder implements EffectsScanComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private EffectsScanContract.View module;

        @Override
        public EffectsScanComponent build() {
            // Both checks run before construction, so an unset input fails with
            // IllegalStateException naming the missing type.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(EffectsScanContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerEffectsScanComponent(this);
        }

        @Override
        public DaggerEffectsScanComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // A null argument throws NullPointerException here, at the setter, rather than later
            // in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DaggerEffectsScanComponentBuilder effectsScanView(EffectsScanContract.View view) {
            // Same fail-fast null check for the view; build() can then rely on module being set.
            this.module = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static class EffectsScanRepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsScanRepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // The AppComponent is asked on every call; a null repository manager becomes a
            // NullPointerException carrying this message.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsScanGsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsScanGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsScanApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsScanApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * As with the other adapters, the error handler is looked up afresh each time and null is
     * rejected.
     */
    private static class EffectsScanRxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsScanRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsScanImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsScanImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsScanAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsScanAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
