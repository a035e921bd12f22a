/*
 * Implements MorningGreetListComponent, supplying the presenter for MorningGreetListFragment. The
 * Builder stores the AppComponent and a MorningGreetingDetailView, and build() checks both before
 * construction. initialize() turns the AppComponent getters into Providers and wraps the model and
 * presenter factories in DoubleCheck so each is created at most once per component. inject fetches
 * that presenter and passes it to the base fragment injector, so fragments injected through one
 * component share it.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.seldeno.picent.mvp.model.MorningGreetListModel;
import com.seldeno.picent.mvp.model.MorningGreetListModelFactory;
import com.seldeno.picent.mvp.presenter.MorningGreetListPresenter;
import com.seldeno.picent.mvp.presenter.MorningGreetListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetListFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MorningGreetListComponentImpl implements MorningGreetListComponent {
    /**
     * This constructor is private, so construction happens only inside build() once both inputs
     * are known to be non-null, and initialize() fills every provider field.
     */
    private MorningGreetListComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a new Builder per call, so separately built components never share cached objects.
     */
    public static MorningGreetListComponent.Builder builder() {
        return new MorningGreetListComponentImpl.Builder();
    }

    /**
     * Each factory captures the provider fields at the moment create() runs, so the three
     * providers precede the model line and all six presenter arguments are assigned before the
     * last line. Reordering these lines could pass null into a factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The first get() asks the factory for a model and stores it, and every later get() in
        // this component returns that stored model.
        this.modelProvider = DoubleCheck.provider(MorningGreetListModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // Holds the builder's view, and each get() returns it unchanged.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter is cached per component in the same way. For example, two
        // MorningGreetListFragment injections through one component both receive the object
        // created during the first.
        this.presenterProvider = DoubleCheck.provider(MorningGreetListPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * Setters may be called in any order, and later calls replace earlier values. Every build()
     * makes a fresh component from the current fields.
     */
    private static final class Builder implements MorningGreetListComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private MorningGreetingDetailContract.MorningGreetingDetailView view;

        @Override
        public MorningGreetListComponent build() {
            // A missing setter call is reported here as an IllegalStateException with the
            // canonical type name. A null passed to a setter has already failed there with a
            // NullPointerException.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(MorningGreetingDetailContract.MorningGreetingDetailView.class.getCanonicalName() + " must be set");
            }
            return new MorningGreetListComponentImpl(this);
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(MorningGreetingDetailContract.MorningGreetingDetailView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Queries AppComponent.repositoryManager() on every get() without keeping the result, and a
     * null return raises a NullPointerException with this message. The other nested providers
     * apply the same rule to their own AppComponent getters.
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

    private javax.inject.Provider<MorningGreetListModel> modelProvider;

    private javax.inject.Provider<MorningGreetingDetailContract.MorningGreetingDetailView> viewProvider;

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

    private javax.inject.Provider<MorningGreetListPresenter> presenterProvider;

    /**
     * Only the first call in this component creates the presenter, and subsequent injections
     * receive the cached instance.
     */
    @Override
    public void inject(MorningGreetListFragment morningGreetListFragment) {
        injectMorningGreetListFragment(morningGreetListFragment);
    }

    /**
     * Gives the cached presenter to BaseFragment_MembersInjector.injectMPresenter for this
     * fragment and returns the fragment unchanged otherwise.
     */
    private MorningGreetListFragment injectMorningGreetListFragment(MorningGreetListFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }
}
