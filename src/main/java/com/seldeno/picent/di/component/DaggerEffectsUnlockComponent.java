/*
 * Builds the presenter for the effects-unlock activity from services exposed by an AppComponent
 * and a view object typed as SettingsContract.View. The caller fills the builder with
 * appComponent(...) and effectsUnlockView(...), then build() checks both and the private
 * constructor runs initialize to wire the provider graph once. injectEffectsUnlockActivity
 * delegates to a helper that fetches the presenter and sets it through the base-activity members
 * injector. The model and presenter are cached by DoubleCheck, so each component instance creates
 * at most one of each and reuses it for every activity it injects.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.SettingsContract;
import com.seldeno.picent.mvp.model.EffectsUnlockModel;
import com.seldeno.picent.mvp.model.EffectsUnlockModelFactory;
import com.seldeno.picent.mvp.presenter.EffectsUnlockPresenter;
import com.seldeno.picent.mvp.presenter.EffectsUnlockPresenter_Factory;
import com.seldeno.picent.mvp.ui.activity.EffectsUnlockActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerEffectsUnlockComponent implements EffectsUnlockComponent {

    /**
     * Both set in initialize behind DoubleCheck, making them lazy and single per component
     * instance.
     */
    private Provider<EffectsUnlockModel> modelProvider;
    private Provider<EffectsUnlockPresenter> effectsUnlockPresenterProvider;
    /**
     * Always yields the view passed to effectsUnlockView; it neither copies nor creates anything.
     */
    private Provider<SettingsContract.View> moduleProvider;
    /**
     * Each adapter holds the AppComponent and re-queries it on every get(), keeping no value
     * itself.
     */
    private EffectsUnlockRepositoryManagerProvider repositoryManagerProvider;
    private EffectsUnlockGsonProvider gsonProvider;
    private EffectsUnlockApplicationProvider applicationProvider;
    private EffectsUnlockRxErrorHandlerProvider rxErrorHandlerProvider;
    private EffectsUnlockImageLoaderProvider imageLoaderProvider;
    private EffectsUnlockAppManagerProvider appManagerProvider;

    /**
     * Private: only build() creates components, and only after both inputs are present.
     */
    private DaggerEffectsUnlockComponent(DaggerEffectsUnlockComponentBuilder builder) {

        initialize(builder);
    }

    public static EffectsUnlockComponent.Builder builder() {
        return new DaggerEffectsUnlockComponentBuilder();
    }

    /**
     * Each create call stores the provider fields it receives, so the order below is required: the
     * model's three adapters are assigned before the model, and everything the presenter takes is
     * assigned before EffectsUnlockPresenter_Factory.create. Reordering would pass a null provider
     * into a factory.
     */
    private void initialize(final DaggerEffectsUnlockComponentBuilder builder) {

        this.repositoryManagerProvider = new EffectsUnlockRepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new EffectsUnlockGsonProvider(builder.appComponent);

        this.applicationProvider = new EffectsUnlockApplicationProvider(builder.appComponent);

        this.modelProvider = DoubleCheck.provider(EffectsUnlockModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // builder.module cannot be null here; build() threw before reaching the constructor
        // otherwise.
        this.moduleProvider = InstanceFactory.create(builder.module);

        this.rxErrorHandlerProvider = new EffectsUnlockRxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new EffectsUnlockImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new EffectsUnlockAppManagerProvider(builder.appComponent);

        // Only wiring happens here; the presenter object is created on the first
        // effectsUnlockPresenterProvider.get().
        this.effectsUnlockPresenterProvider =
                DoubleCheck.provider(
                        EffectsUnlockPresenter_Factory.create(
                                (Provider) modelProvider,
                                moduleProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void injectEffectsUnlockActivity(EffectsUnlockActivity effectsUnlockActivity) {
        injectEffectsUnlockActivity2(effectsUnlockActivity);
    }

    /**
     * The first injection creates the presenter; later injections from the same component reuse
     * that object.
     */
    private EffectsUnlockActivity injectEffectsUnlockActivity2(EffectsUnlockActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, effectsUnlockPresenterProvider.get());
        return instance;
    }

    /**
     * Keeps the two inputs until build(); a repeated setter call replaces the earlier value.
     */
    private static final class DaggerEffectsUnlockComponentBuilder implements EffectsUnlockComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private SettingsContract.View module;

        @Override
        public EffectsUnlockComponent build() {
            // Unset inputs are reported as IllegalStateException with the missing type's canonical
            // name, before any provider exists.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(SettingsContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerEffectsUnlockComponent(this);
        }

        @Override
        public DaggerEffectsUnlockComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // Rejects null immediately with NullPointerException, so build() only has to catch an
            // input that was never set.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DaggerEffectsUnlockComponentBuilder effectsUnlockView(SettingsContract.View view) {
            // Same immediate null check, here for the view that InstanceFactory later serves.
            this.module = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static class EffectsUnlockRepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsUnlockRepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // Queried on each call; if the AppComponent returns null, a NullPointerException with
            // this message is thrown instead.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsUnlockGsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsUnlockGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsUnlockApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsUnlockApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsUnlockRxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsUnlockRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EffectsUnlockImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsUnlockImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Like every adapter in this component, it looks up the app manager each time and refuses a
     * null result.
     */
    private static class EffectsUnlockAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        EffectsUnlockAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
