/*
 * Builds the injector for ChangeFaceTemplateDetailActivity. The Builder takes an AppComponent plus
 * a FaceTemplateDetailView and validates both before the private constructor calls initialize.
 * initialize links six AppComponent-backed adapters, the fixed view, and DoubleCheck-cached model
 * and presenter providers into one chain. inject(ChangeFaceTemplateDetailActivity) reads the
 * presenter from that chain and sets it on the activity, creating the model and presenter only on
 * first use and reusing them on every later injection through the same component.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FaceTemplateDetailContract.FaceTemplateDetailView;
import com.seldeno.picent.mvp.model.ChangeFaceTemplateDetailModel;
import com.seldeno.picent.mvp.model.ChangeFaceTemplateDetailModelFactory;
import com.seldeno.picent.mvp.presenter.ChangeFaceTemplateDetailPresenter;
import com.seldeno.picent.mvp.presenter.ChangeFaceTemplateDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceTemplateDetailActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerChangeFaceTemplateDetailComponent implements ChangeFaceTemplateDetailComponent {
    /**
     * Adapters like this one are fields only so initialize can share them between the model
     * factory and the presenter factory.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * DoubleCheck caches the first model built, so it is shared by everything resolved from this
     * component instance.
     */
    private Provider<ChangeFaceTemplateDetailModel> modelProvider;

    private Provider<FaceTemplateDetailView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * One presenter per component instance. A second activity injected through the same component
     * would receive this same presenter, bound to the one view set on the builder.
     */
    private Provider<ChangeFaceTemplateDetailPresenter> presenterProvider;

    /**
     * Entry point for callers; the returned Builder must receive both appComponent and view before
     * build.
     */
    public static ChangeFaceTemplateDetailComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Each factory stores the provider references it is given, so the assignments must run in this
     * order. If the presenter factory were created before errorHandlerProvider or
     * appManagerProvider is assigned, it would hold null for them.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(ChangeFaceTemplateDetailModelFactory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // Wraps the already-validated view; get() always returns this exact object.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // applicationProvider is passed here a second time after the model factory, so the model
        // and the presenter resolve the Application through the same adapter.
        this.presenterProvider = DoubleCheck.provider(ChangeFaceTemplateDetailPresenterFactory.create((Provider) this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    /**
     * The first presenterProvider.get() builds the presenter, and the DoubleCheck wrapper returns
     * it unchanged afterwards.
     */
    private ChangeFaceTemplateDetailActivity injectActivity(ChangeFaceTemplateDetailActivity instance) {
        // hands the presenter to the activity
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ChangeFaceTemplateDetailActivity instance) {
        injectActivity(instance);
    }

    /**
     * Reachable only from Builder.build, after both required values have passed their null checks.
     */
    private DaggerChangeFaceTemplateDetailComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Holds the two inputs until build; the component reads them once in initialize and keeps only
     * the providers it built from them.
     */
    private static final class Builder implements ChangeFaceTemplateDetailComponent.Builder {
        private FaceTemplateDetailView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        @Override
        public ChangeFaceTemplateDetailComponent build() {
            // The AppComponent is tested first, so if both values are missing the exception names
            // AppComponent rather than the view.
            if(appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if(view == null) {
                throw new IllegalStateException(FaceTemplateDetailView.class.getCanonicalName() + " must be set");
            }
            return new DaggerChangeFaceTemplateDetailComponent(this);
        }

        @Override
        public Builder view(FaceTemplateDetailView view) {
            // Null is rejected here with a NullPointerException, so reaching build with a null
            // view means view() was never called.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Delegates every get() to appComponent.repositoryManager() without storing the result.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // Turns a null from the AppComponent into an immediate NullPointerException with this
            // message.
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

    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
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
