/*
 * Assembles the object graph that GalleryFragment receives through the GalleryComponent interface,
 * using the discovery model and presenter. A caller hands the Builder an AppComponent and a
 * DiscoveryContract.View, and build() verifies both. initialize wraps six AppComponent accessors
 * as Providers and feeds them into the DiscoveryModel and DiscoveryPresenter factories. inject()
 * sets the single presenter into the fragment. No AppComponent accessor is called until some get
 * runs.
 */
package com.seldeno.picent.di.component;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.seldeno.picent.mvp.contract.DiscoveryContract;
import com.seldeno.picent.mvp.model.DiscoveryModel;
import com.seldeno.picent.mvp.model.DiscoveryModelFactory;
import com.seldeno.picent.mvp.presenter.DiscoveryPresenter;
import com.seldeno.picent.mvp.presenter.DiscoveryPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.GalleryFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the screen's model and presenter from the AppComponent and the bound view, and hands the
 * presenter to the screen. Both builder inputs are required.
 */
public final class DaggerDiscoveryComponent implements GalleryComponent {
    private Provider<DiscoveryModel> modelProvider;

    /**
     * Wraps the view object given to the Builder, returning that same instance on every get.
     */
    private Provider<DiscoveryContract.View> viewProvider;

    private Provider<DiscoveryPresenter> presenterProvider;

    /**
     * Each of the six adapters below reads its AppComponent accessor on every get and caches
     * nothing; only the model and presenter providers hold one instance.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Only Builder.build reaches this, after both builder fields are confirmed non-null.
     */
    private DaggerDiscoveryComponent(Builder builder) {
        initialize(builder);
    }

    public static GalleryComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The adapters come first because both factories take them; modelProvider is assigned before
     * the presenter factory captures it, which otherwise would hold null.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // DoubleCheck builds the model and the presenter once, on first get, for the life of this
        // component.
        this.modelProvider = DoubleCheck.provider(DiscoveryModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        // The presenter factory gets the scoped model provider as a raw Provider, so any model it
        // obtains is the cached one; it also receives the bound view and four adapters.
        this.presenterProvider = DoubleCheck.provider(DiscoveryPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void inject(GalleryFragment galleryFragment) {
        injectGalleryFragment(galleryFragment);
    }

    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
        // The first get builds and caches the presenter; it is stored in mPresenter through the
        // base fragment's members injector.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Gathers both required inputs; setters reject null immediately via checkNotNull, and
     * repeating a setter keeps the last value.
     */
    private static final class Builder implements GalleryComponent.Builder {
        private AppComponent appComponent;

        private DiscoveryContract.View view;

        @Override
        public Builder view(DiscoveryContract.View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public GalleryComponent build() {
            // An unset field stays null; because appComponent is tested first, only AppComponent
            // is named when both are missing.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(DiscoveryContract.View.class.getCanonicalName() + " must be set");
            }
            // The builder is read once inside this constructor, so later changes to it do not
            // reach the returned component.
            return new DaggerDiscoveryComponent(this);
        }
    }

    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // A null from the accessor becomes a NullPointerException with this message when get
            // runs, not at build time; the remaining adapters do the same for their own accessors.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
