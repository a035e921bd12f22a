/*
 * Wires and holds the graph that gives a CutoutEditPresenter to CutoutEditActivity and
 * CutoutEditActivity2. The Builder takes an AppComponent and a CutoutSaveContract.CutoutSaveView.
 * initialize then builds adapters that read app-wide objects from the AppComponent, a
 * DoubleCheck-cached CutoutEditModel over three of them, and a cached presenter over the model,
 * the view and the remaining adapters. Both inject methods store that presenter through
 * BaseActivity_MembersInjector, so the two activities injected via one component share it.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.mvp.model.CutoutEditModel;
import com.seldeno.picent.mvp.model.CutoutEditModel_Factory;
import com.seldeno.picent.mvp.presenter.CutoutEditPresenter;
import com.seldeno.picent.mvp.presenter.CutoutEditPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.CutoutEditActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutEditActivity2;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Exposed only as CutoutEditComponent through the static builder().
 */
public final class DaggerCutoutEditComponent implements CutoutEditComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    /**
     * The first get() constructs the model; later calls on this component return the same model.
     */
    private Provider<CutoutEditModel> cutoutEditModelProvider;

    /**
     * Always yields the single view object registered on the Builder.
     */
    private Provider<CutoutSaveContract.CutoutSaveView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Holds the one presenter this component ever creates; each injection reuses it.
     */
    private Provider<CutoutEditPresenter> cutoutEditPresenterProvider;

    private DaggerCutoutEditComponent(Builder builder) {
        initialize(builder);
    }

    public static CutoutEditComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The unchecked warning comes from passing cutoutEditModelProvider as a raw Provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Order matters: the model factory is given these three provider objects directly, so they
        // must be assigned first.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.cutoutEditModelProvider =
                DoubleCheck.provider(
                        CutoutEditModel_Factory.create(
                                this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // builder.view cannot be null here, because build() refuses to construct the component
        // without it.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Depends on the model provider and the four adapters below, so it must be built after all
        // of them.
        this.cutoutEditPresenterProvider =
                DoubleCheck.provider(
                        CutoutEditPresenterFactory.create(
                                (Provider) cutoutEditModelProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void injectCutoutEditActivity(CutoutEditActivity cutoutEditActivity) {
        // Despite its name, injectCutoutEditActivity2 handles CutoutEditActivity;
        // CutoutEditActivity2 goes through injectCutoutEditActivity22.
        injectCutoutEditActivity2(cutoutEditActivity);
    }

    /**
     * Calls get() on the cached provider, so the presenter and its model are created on the first
     * injection of either activity.
     */
    private CutoutEditActivity injectCutoutEditActivity2(CutoutEditActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, cutoutEditPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(CutoutEditActivity2 cutoutEditActivity2) {
        injectCutoutEditActivity22(cutoutEditActivity2);
    }

    /**
     * Returns the same presenter object that a CutoutEditActivity injected through this component
     * received.
     */
    private CutoutEditActivity2 injectCutoutEditActivity22(CutoutEditActivity2 instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, cutoutEditPresenterProvider.get());
        return instance;
    }

    /**
     * build() succeeds only after both appComponent(...) and view(...) have been given non-null
     * values.
     */
    private static final class Builder implements CutoutEditComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private CutoutSaveContract.CutoutSaveView view;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(CutoutSaveContract.CutoutSaveView view) {
            // checkNotNull throws a NullPointerException for null, so the view field holds either
            // nothing or a real view.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public CutoutEditComponent build() {
            // Catches a builder used without ever setting the app component.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }

            // The message names the view type, CutoutSaveContract.CutoutSaveView, that was left
            // unset.
            if (view == null) {
                throw new IllegalStateException(CutoutSaveContract.CutoutSaveView.class.getCanonicalName() + " must be set");
            }

            return new DaggerCutoutEditComponent(this);
        }
    }

    /**
     * Re-reads repositoryManager() from the app component on every get(); nothing is stored apart
     * from the component reference.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // Fails with a NullPointerException and this message if the app component returns
            // null.
            return Preconditions.checkNotNull(
                    appComponent.repositoryManager(),
                    "Cannot return null from a non-@Nullable component method");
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
                    appComponent.gson(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by the model and the presenter factories.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(
                    appComponent.application(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(
                    appComponent.imageLoader(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only by the presenter factory, like the image loader and app manager adapters.
     */
    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(
                    appComponent.rxErrorHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(
                    appComponent.appManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
