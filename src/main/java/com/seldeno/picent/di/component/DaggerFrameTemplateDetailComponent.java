/*
 * Assembles the dependencies for FrameTemplateDetailActivity. A Builder gathers the detail view
 * and the AppComponent; the private constructor passes it to initialize(), which creates one
 * provider per dependency and feeds them to the model and presenter factories. Six nested classes
 * act as providers that read a shared object from AppComponent on each get() and throw on a null
 * result. DoubleCheck makes the model and presenter single per component instance, so inject()
 * calls on the same component all receive one presenter holding one model.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FrameTemplateDetailContract;
import com.seldeno.picent.mvp.model.FrameTemplateDetailModel;
import com.seldeno.picent.mvp.model.FrameTemplateDetailModelFactory;
import com.seldeno.picent.mvp.presenter.FrameTemplateDetailPresenter;
import com.seldeno.picent.mvp.presenter.FrameTemplateDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * All fields below are assigned only in initialize() and read afterwards by inject().
 */
public final class DaggerFrameTemplateDetailComponent
        implements FrameTemplateDetailComponent {
    /**
     * Scoped provider; the FrameTemplateDetailModel is created on the first get() and cached for
     * this component.
     */
    private Provider<FrameTemplateDetailModel>
            frameTemplateDetailModelProvider;

    /**
     * Yields the same view object on each get(); it is never rebuilt.
     */
    private Provider<FrameTemplateDetailContract.FrameTemplateDetailView> view;

    /**
     * Scoped provider for the presenter; the presenter is constructed only when inject() first
     * asks for it.
     */
    private Provider<FrameTemplateDetailPresenter> presenterProvider;

    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Private, so a component exists only after Builder.build() has confirmed both inputs.
     */
    private DaggerFrameTemplateDetailComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh, empty Builder; each call starts with no view and no AppComponent.
     */
    public static FrameTemplateDetailComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Wrapping in DoubleCheck means AppComponent is not queried here; the three delegating
        // providers are called only when the model is first built.
        this.frameTemplateDetailModelProvider =
                DoubleCheck.provider(
                        FrameTemplateDetailModelFactory.create(
                                repositoryManagerProvider, gsonProvider, applicationProvider));
        // The view was null-checked by the Builder, so this wrapper always holds a real object.
        this.view = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider =
                new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Six positional arguments: model, view, error handler, application, image loader, app
        // manager. applicationProvider is the same object given to the model factory, so both
        // receive Application through one provider.
        this.presenterProvider =
                DoubleCheck.provider(
                        FrameTemplateDetailPresenterFactory.create(
                                (Provider) frameTemplateDetailModelProvider,
                                view,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    /**
     * The first call builds the presenter and, through it, the model; every later call hands over
     * that same presenter.
     */
    private FrameTemplateDetailActivity injectFrameTemplateDetailActivity(
            FrameTemplateDetailActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Work is done on the activity passed in; nothing is returned.
     */
    @Override
    public void inject(FrameTemplateDetailActivity activity) {
        injectFrameTemplateDetailActivity(activity);
    }

    /**
     * Collects the two mandatory inputs; setters may be repeated and the last value wins.
     */
    private static final class Builder
            implements FrameTemplateDetailComponent.Builder {
        private FrameTemplateDetailContract.FrameTemplateDetailView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        /**
         * Rejects null immediately with NullPointerException, so a missing view at build() means
         * the setter was never called.
         */
        @Override
        public Builder view(
                FrameTemplateDetailContract.FrameTemplateDetailView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * Same null rule as the view setter.
         */
        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both inputs must be set before construction; appComponent(app).build() with no view
         * throws IllegalStateException naming FrameTemplateDetailContract.FrameTemplateDetailView.
         */
        @Override
        public FrameTemplateDetailComponent build() {
            // Checked first, so when neither input was set the message names AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(
                        com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Only reached once AppComponent is known to be present.
            if (view == null) {
                throw new IllegalStateException(
                        FrameTemplateDetailContract.FrameTemplateDetailView.class.getCanonicalName()
                                + " must be set");
            }
            // The new component reads the Builder's two fields once during construction.
            return new DaggerFrameTemplateDetailComponent(this);
        }
    }

    /**
     * Asks AppComponent again on every get(); reuse, if any, depends on how AppComponent provides
     * the object.
     */
    private static class RepositoryManagerProvider
            implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * A null from AppComponent becomes a NullPointerException carrying the message below.
         */
        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return Preconditions.checkNotNull(
                    appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(
                    appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This single provider instance is shared by the model factory and the presenter factory.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(
                    appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Consumed only by the presenter factory.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(
                    appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider
            implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(
                    appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Each get() goes back to AppComponent; nothing is held here beyond the AppComponent
     * reference.
     */
    private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(
                    appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
