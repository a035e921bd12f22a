/*
 * Builds and holds the presenter for CutoutTemplateDetailActivity. Its Builder takes the
 * AppComponent and a CutoutTemplateDetailView, and build() rejects either one if it is absent.
 * initialize() turns each AppComponent getter into a Provider, then memoizes a
 * CutoutTemplateDetailModel and a CutoutTemplateDetailPresenter with DoubleCheck.
 * injectCutoutTemplateDetailActivity reads the presenter from that cached provider and passes it
 * to the base activity injector, so repeated injections through one component share one presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.seldeno.picent.mvp.model.CutoutTemplateDetailModel;
import com.seldeno.picent.mvp.model.CutoutTemplateDetailModelFactory;
import com.seldeno.picent.mvp.presenter.CutoutTemplateDetailPresenter;
import com.seldeno.picent.mvp.presenter.CutoutTemplateDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutTemplateDetailComponentImpl implements CutoutTemplateDetailComponent {
    /**
     * Reachable only from Builder.build(), which has already verified both inputs, so initialize()
     * never receives a null appComponent or view.
     */
    private CutoutTemplateDetailComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a new Builder on each call, so two built components never share a cached model or
     * presenter.
     */
    public static CutoutTemplateDetailComponent.Builder builder() {
        return new CutoutTemplateDetailComponentImpl.Builder();
    }

    /**
     * Each create() call captures the provider fields as they are at that moment, so every field
     * it receives must be assigned on an earlier line. The model line relies on the three
     * providers above it, and the presenter line relies on all six fields before it.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The first get() builds the model through the factory and keeps it, and later calls
        // inside this component return the same object.
        this.modelProvider = DoubleCheck.provider(CutoutTemplateDetailModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // Holds the view given to the builder, and every get() yields that instance.
        this.viewProvider = InstanceFactory.create(builder.cutoutTemplateDetailView);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter is cached like the model. Injecting the activity twice through one
        // component assigns the same presenter both times, while a component built from a new
        // Builder makes its own.
        this.presenterProvider = DoubleCheck.provider(CutoutTemplateDetailPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * The setter for the view is named cutoutTemplateDetailView rather than view. Both setters
     * return the builder for chaining and keep only the last value passed.
     */
    private static final class Builder implements CutoutTemplateDetailComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private CutoutTemplateDetailContract.CutoutTemplateDetailView cutoutTemplateDetailView;

        @Override
        public CutoutTemplateDetailComponent build() {
            // A setter that was never called surfaces here as an IllegalStateException with the
            // type's canonical name. A null argument is stopped earlier by checkNotNull inside the
            // setter.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (cutoutTemplateDetailView == null) {
                throw new IllegalStateException(CutoutTemplateDetailContract.CutoutTemplateDetailView.class.getCanonicalName() + " must be set");
            }
            return new CutoutTemplateDetailComponentImpl(this);
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder cutoutTemplateDetailView(CutoutTemplateDetailContract.CutoutTemplateDetailView view) {
            this.cutoutTemplateDetailView = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Forwards to AppComponent.repositoryManager() on every get() without caching, and
     * checkNotNull turns a null result into a NullPointerException with this message. The Gson,
     * Application, RxErrorHandler, ImageLoader and AppManager providers work the same way with
     * their own getters.
     */
    private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RepositoryManagerProvider repositoryManagerProvider;

    private static class GsonProvider implements javax.inject.Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private GsonProvider gsonProvider;

    private static class ApplicationProvider implements javax.inject.Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private ApplicationProvider applicationProvider;

    private javax.inject.Provider<CutoutTemplateDetailModel> modelProvider;

    private javax.inject.Provider<CutoutTemplateDetailContract.CutoutTemplateDetailView> viewProvider;

    private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private static class ImageLoaderProvider implements javax.inject.Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private ImageLoaderProvider imageLoaderProvider;

    private static class AppManagerProvider implements javax.inject.Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private AppManagerProvider appManagerProvider;

    /**
     * Holds the single cached presenter used by the activity injection below.
     */
    private javax.inject.Provider<CutoutTemplateDetailPresenter> presenterProvider;

    /**
     * Delegates to the helper, which does the work; the instance it returns is ignored here.
     */
    @Override
    public void injectCutoutTemplateDetailActivity(CutoutTemplateDetailActivity activity) {
        injectCutoutTemplateDetailActivity2(activity);
    }

    /**
     * Fetches the presenter, creating it on the first call only, and hands it to
     * BaseActivity_MembersInjector.injectMPresenter for this activity.
     */
    private CutoutTemplateDetailActivity injectCutoutTemplateDetailActivity2(CutoutTemplateDetailActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }
}
