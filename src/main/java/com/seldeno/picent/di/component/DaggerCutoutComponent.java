/*
 * Builds and holds the graph that gives a CutoutPresenter to CutoutFragment, CutoutFragment2 and
 * FlowCutoutFragment. The Builder collects an AppComponent and a BannerContract.BannerView, and
 * initialize wires the providers. Small adapters fetch app-wide objects from the AppComponent on
 * each call; a cached CutoutModel is built from three of them, and a cached CutoutPresenter from
 * the model, the view and the rest. Each inject method hands that one presenter to its fragment
 * through BaseFragment_MembersInjector, so all fragments injected through one component share a
 * presenter and a model.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.mvp.model.CutoutModel;
import com.seldeno.picent.mvp.model.CutoutModel_Factory;
import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.seldeno.picent.mvp.presenter.CutoutPresenter_Factory;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;
import com.seldeno.picent.mvp.ui.fragment.FlowCutoutFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Callers get an instance only through builder() and see it as CutoutFragment2Component.
 */
public final class DaggerCutoutComponent implements CutoutFragment2Component {
    private RepositoryManagerProvider repositoryManagerProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() builds the model and every later call returns
     * that same instance while this component lives.
     */
    private Provider<CutoutModel> cutoutModelProvider;

    /**
     * Returns exactly the view handed to the Builder on every get().
     */
    private Provider<BannerContract.BannerView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Cached like the model provider; this single presenter is what every inject method below
     * passes on.
     */
    private Provider<CutoutPresenter> cutoutPresenterProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already rejected a missing
     * app component or view.
     */
    private DaggerCutoutComponent(Builder builder) {
        initialize(builder);
    }

    public static CutoutFragment2Component.Builder builder() {
        return new Builder();
    }

    /**
     * The raw Provider cast in the presenter wiring is unchecked, which is why this warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // These three must exist before the model provider is created, because the factory
        // receives the provider objects as arguments; a field still null here would be passed as
        // null.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck defers construction until the first get(), so creating this provider builds
        // no model yet.
        this.cutoutModelProvider =
                DoubleCheck.provider(
                        CutoutModel_Factory.create(
                                this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Created last because it needs the model provider and the five providers above. The
        // (Provider) cast drops the generic type of cutoutModelProvider for this call.
        this.cutoutPresenterProvider =
                DoubleCheck.provider(
                        CutoutPresenter_Factory.create(
                                (Provider) cutoutModelProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(CutoutFragment2 cutoutFragment2) {
        injectCutoutFragment2(cutoutFragment2);
    }

    /**
     * The first get() on any of the three inject paths creates the presenter. A second fragment,
     * or the same one injected again, receives the identical object.
     */
    private CutoutFragment2 injectCutoutFragment2(CutoutFragment2 instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, cutoutPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(CutoutFragment cutoutFragment) {
        injectCutoutFragment(cutoutFragment);
    }

    private CutoutFragment injectCutoutFragment(CutoutFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, cutoutPresenterProvider.get());
        return instance;
    }

    /**
     * Building a new component is the only way to get a fresh presenter and model for a fragment.
     */
    @Override
    public void inject(FlowCutoutFragment flowCutoutFragment) {
        injectFlowCutoutFragment(flowCutoutFragment);
    }

    private FlowCutoutFragment injectFlowCutoutFragment(FlowCutoutFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, cutoutPresenterProvider.get());
        return instance;
    }

    /**
     * Both setters must be called before build(). Calling a setter again replaces the earlier
     * value.
     */
    private static final class Builder implements CutoutFragment2Component.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private BannerContract.BannerView view;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // A null argument fails here at once with a NullPointerException rather than later in
            // build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(BannerContract.BannerView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public CutoutFragment2Component build() {
            // Reached only if appComponent(...) was never called, since the setter itself cannot
            // store null.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }

            if (view == null) {
                throw new IllegalStateException(BannerContract.BannerView.class.getCanonicalName() + " must be set");
            }

            // initialize reads the builder's two fields once, so later changes to the builder do
            // not reach this component.
            return new DaggerCutoutComponent(this);
        }
    }

    /**
     * Adapts AppComponent.repositoryManager() to a Provider. It keeps no copy, so each get() asks
     * the app component again.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // A null from the app component becomes a NullPointerException with this message
            // instead of reaching the model.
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
     * The only adapter used by both the model and the presenter factories; the others each feed
     * just one of them.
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

    /**
     * Like the other adapters, it queries the app component on every get() without caching.
     */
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
