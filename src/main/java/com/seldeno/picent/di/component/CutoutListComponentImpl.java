/*
 * Wires the presenter for CutoutListFragment and BuyCutoutListFragment by hand. A Builder collects
 * the AppComponent and the ad-list view, and build() checks both and runs initialize().
 * initialize() wraps each AppComponent getter in a small Provider, memoizes a CutoutListModel and
 * a CutoutListPresenter with DoubleCheck, and keeps them in fields. Each inject call pulls the
 * presenter from presenterProvider and hands it to the base fragment injector, so every fragment
 * injected through one component instance gets the same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.seldeno.picent.mvp.model.CutoutListModel;
import com.seldeno.picent.mvp.model.CutoutListModelFactory;
import com.seldeno.picent.mvp.presenter.CutoutListPresenter;
import com.seldeno.picent.mvp.presenter.CutoutListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.BuyCutoutListFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutListComponentImpl implements CutoutListComponent {
    /**
     * This constructor is private, so instances come only from Builder.build() after both required
     * values have been checked, and every provider field is filled before the object is returned.
     */
    private CutoutListComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a fresh Builder, and components built from separate builders keep separate
     * cached models and presenters.
     */
    public static CutoutListComponent.Builder builder() {
        return new CutoutListComponentImpl.Builder();
    }

    /**
     * Order matters here because each create() call captures the provider fields as they stand at
     * that moment. The three providers must be assigned before the model line, and all six
     * arguments before the presenter line. Moving an assignment below its use would hand null to
     * the factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck keeps the first model the factory returns and gives that same object on
        // every later get() for the life of this component. It guards the first creation with
        // double-checked locking.
        this.modelProvider = DoubleCheck.provider(CutoutListModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // Wraps the view from the builder, which is already known to be non-null, and every get()
        // returns that one instance.
        this.viewProvider = InstanceFactory.create(builder.cutoutListView);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter is cached the same way as the model. For example, injecting a
        // CutoutListFragment and then a BuyCutoutListFragment through one component builds the
        // presenter on the first call and reuses it on the second.
        this.presenterProvider = DoubleCheck.provider(CutoutListPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * Setters may be called in any order and more than once, and the last value is kept. build()
     * may also run repeatedly, and each run produces an independent component.
     */
    private static final class Builder implements CutoutListComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private CutoutTemplateListAdContract.CutoutTemplateListAdView cutoutListView;

        @Override
        public CutoutListComponent build() {
            // A setter that was never called fails here with an IllegalStateException naming the
            // type. A null passed to a setter fails earlier, in checkNotNull, with a
            // NullPointerException.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (cutoutListView == null) {
                throw new IllegalStateException(CutoutTemplateListAdContract.CutoutTemplateListAdView.class.getCanonicalName() + " must be set");
            }
            return new CutoutListComponentImpl(this);
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(CutoutTemplateListAdContract.CutoutTemplateListAdView cutoutListView) {
            this.cutoutListView = Preconditions.checkNotNull(cutoutListView);
            return this;
        }
    }

    /**
     * Adapts AppComponent.repositoryManager() to a Provider without caching, so each get() asks
     * the AppComponent again. A null result becomes a NullPointerException carrying the message.
     * The nested providers below follow the same pattern for their own getters.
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

    private javax.inject.Provider<CutoutListModel> modelProvider;

    private javax.inject.Provider<CutoutTemplateListAdContract.CutoutTemplateListAdView> viewProvider;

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

    private javax.inject.Provider<CutoutListPresenter> presenterProvider;

    /**
     * Only the first inject call in this component, from either fragment type, constructs the
     * presenter; later calls receive the cached one.
     */
    @Override
    public void inject(CutoutListFragment cutoutListFragment) {
        injectCutoutListFragment(cutoutListFragment);
    }

    /**
     * Passes the cached presenter to BaseFragment_MembersInjector.injectMPresenter for this
     * fragment and returns the same instance.
     */
    private CutoutListFragment injectCutoutListFragment(CutoutListFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Follows the same path as the CutoutListFragment case, so the buy-list fragment shares the
     * presenter rather than getting its own.
     */
    @Override
    public void inject(BuyCutoutListFragment buyCutoutListFragment) {
        injectBuyCutoutListFragment(buyCutoutListFragment);
    }

    private BuyCutoutListFragment injectBuyCutoutListFragment(BuyCutoutListFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }
}
