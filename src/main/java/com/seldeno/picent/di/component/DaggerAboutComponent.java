/*
 * Assembles the presenter for the about activity from services held by an AppComponent plus a view
 * object handed in at build time. A caller goes builder(), then appComponent(...) and view(...),
 * then build(), which checks both inputs and runs initialize once to wire every provider. inject
 * then pulls the presenter and stores it on the activity through the base-activity members
 * injector. The model and presenter providers are wrapped in DoubleCheck, so one component
 * instance hands the same model and presenter to every inject call.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.mvp.model.AboutModel;
import com.seldeno.picent.mvp.model.AboutModelFactory;
import com.seldeno.picent.mvp.presenter.AboutPresenter;
import com.seldeno.picent.mvp.presenter.AboutPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.AboutActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAboutComponent implements AboutComponent {

    /**
     * Wrapped in DoubleCheck in initialize, so the first get() creates the object and every later
     * call returns that same instance.
     */
    private Provider<AboutModel> modelProvider;
    private Provider<AboutPresenter> presenterProvider;
    /**
     * Supplies the exact view object given to the builder's view method; nothing is created here.
     */
    private Provider<UpdateContract.UpdateContractView> moduleProvider;
    /**
     * Adapters that read one service from the AppComponent on every get(), with no caching of
     * their own.
     */
    private AboutRepositoryManagerProvider repositoryManagerProvider;
    private AboutGsonProvider gsonProvider;
    private AboutApplicationProvider applicationProvider;
    private AboutRxErrorHandlerProvider rxErrorHandlerProvider;
    private AboutImageLoaderProvider imageLoaderProvider;
    private AboutAppManagerProvider appManagerProvider;

    /**
     * Private, so instances come only from DaggerAboutComponentBuilder.build(), which has already
     * checked that both inputs are set.
     */
    private DaggerAboutComponent(DaggerAboutComponentBuilder builder) {

        initialize(builder);
    }

    public static AboutComponent.Builder builder() {
        return new DaggerAboutComponentBuilder();
    }

    /**
     * Order matters: each factory captures the provider fields as they are at call time, so the
     * three providers the model needs, and all six the presenter needs, are assigned before the
     * create call that uses them; moving a create call earlier would hand it a null provider.
     */
    private void initialize(final DaggerAboutComponentBuilder builder) {

        this.repositoryManagerProvider = new AboutRepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new AboutGsonProvider(builder.appComponent);

        this.applicationProvider = new AboutApplicationProvider(builder.appComponent);

        this.modelProvider = DoubleCheck.provider(AboutModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // builder.module is non-null here because build() refuses a missing view.
        this.moduleProvider = InstanceFactory.create(builder.module);

        this.rxErrorHandlerProvider = new AboutRxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new AboutImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new AboutAppManagerProvider(builder.appComponent);

        // Nothing is constructed yet; the presenter is only created on the first
        // presenterProvider.get(), which happens at the first inject call.
        this.presenterProvider =
                DoubleCheck.provider(
                        AboutPresenterFactory.create(
                                (Provider) modelProvider,
                                moduleProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        injectAboutActivity(aboutActivity);
    }

    /**
     * Each call sets the activity's presenter field; injecting two activities from one component
     * gives both the same presenter object.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Collects the two required inputs; a setter called twice keeps the last value.
     */
    private static final class DaggerAboutComponentBuilder implements AboutComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private UpdateContract.UpdateContractView module;

        @Override
        public AboutComponent build() {
            // A missing AppComponent or view fails here with IllegalStateException naming the
            // missing type, before any provider is wired.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(UpdateContract.UpdateContractView.class.getCanonicalName() + " must be set");
            }
            return new DaggerAboutComponent(this);
        }

        @Override
        public DaggerAboutComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // checkNotNull throws NullPointerException at once, so a null never reaches build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DaggerAboutComponentBuilder view(UpdateContract.UpdateContractView view) {
            this.module = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static class AboutRepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AboutRepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // Fetches from the AppComponent on each call; a null result raises
            // NullPointerException with the given message instead of being injected.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AboutGsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AboutGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AboutApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AboutApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as the other adapters: no caching, and a null service fails at get() time,
     * which is when the presenter factory asks for it.
     */
    private static class AboutRxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AboutRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AboutImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AboutImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AboutAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AboutAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
