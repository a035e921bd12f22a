/*
 * Supplies FrameEditTemplateListFragment with its presenter. Its Builder takes an AppComponent and
 * a FrameTemplateContractView through a setter named module, rejects nulls, and refuses to build
 * until both are set. initialize then builds a provider chain: six thin adapters over the
 * AppComponent, an instance wrapper for the view, and DoubleCheck caches around the model and
 * presenter. inject asks that chain for the presenter and assigns it to the fragment, so all
 * fragments injected by one component share one model and presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FrameTemplateContract.FrameTemplateContractView;
import com.seldeno.picent.mvp.model.FrameEditTemplateListModel;
import com.seldeno.picent.mvp.model.FrameEditTemplateListModelFactory;
import com.seldeno.picent.mvp.presenter.FrameEditTemplateListPresenter;
import com.seldeno.picent.mvp.presenter.FrameEditTemplateListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.FrameEditTemplateListFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerFrameEditTemplateListComponent implements FrameEditTemplateListComponent {
    /**
     * Kept as a field because the same adapter object is handed to the model factory inside
     * initialize.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * After the first get(), this always returns the same cached model.
     */
    private Provider<FrameEditTemplateListModel> modelProvider;

    private Provider<FrameTemplateContractView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * DoubleCheck-wrapped, so the presenter and its view binding are fixed for the lifetime of
     * this component object.
     */
    private Provider<FrameEditTemplateListPresenter> presenterProvider;

    /**
     * The return type is FrameEditTemplateListComponentBuilder, whose view setter is named module
     * rather than view.
     */
    public static FrameEditTemplateListComponent.FrameEditTemplateListComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Assignments must precede their use: the model factory reads three provider fields, and the
     * presenter factory reads the model provider plus five others. Reordering would pass nulls
     * into the factories.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(FrameEditTemplateListModelFactory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // get() returns the fragment-side view supplied to module(); build has already ensured it
        // is present.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The model is passed as its DoubleCheck wrapper, so the presenter gets the component's
        // single model rather than a fresh one per request.
        this.presenterProvider = DoubleCheck.provider(FrameEditTemplateListPresenterFactory.create((Provider) this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    /**
     * The first call here triggers creation of the cached presenter; repeated injections reuse it.
     */
    private FrameEditTemplateListFragment injectFragment(FrameEditTemplateListFragment instance) {
        // hands the presenter to the fragment
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(FrameEditTemplateListFragment instance) {
        injectFragment(instance);
    }

    /**
     * Private, so initialize only ever runs with values that build has checked.
     */
    private DaggerFrameEditTemplateListComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * A new component is created on each build, each with its own model and presenter.
     */
    private static final class Builder implements FrameEditTemplateListComponent.FrameEditTemplateListComponentBuilder {
        private FrameTemplateContractView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        @Override
        public FrameEditTemplateListComponent build() {
            // Missing AppComponent is reported before a missing view.
            if(appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if(view == null) {
                throw new IllegalStateException(FrameTemplateContractView.class.getCanonicalName() + " must be set");
            }
            return new DaggerFrameEditTemplateListComponent(this);
        }

        @Override
        public Builder module(FrameTemplateContractView view) {
            // Although named module, this stores the view. A null argument throws a
            // NullPointerException immediately instead of waiting for build.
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
     * Asks the AppComponent on every get(); nothing is cached at this level.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // If repositoryManager() returns null, this throws a NullPointerException with the
            // given message.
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
