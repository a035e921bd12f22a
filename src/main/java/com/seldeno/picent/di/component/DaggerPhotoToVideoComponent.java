/*
 * Implements PhotoToVideoComponent by building a PhotoToVideoPresenter and its PhotoToVideoModel
 * and placing the presenter into a PhotoToVideoFragment. The builder requires an AppComponent and
 * a View2 from PhotoToVideoSortContract, and build throws if either was never set. The constructor
 * calls initialize, which wraps the view, builds adapters over the AppComponent, and memoizes the
 * model and presenter. As a result, one component instance always hands out the same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.seldeno.picent.mvp.model.PhotoToVideoModel;
import com.seldeno.picent.mvp.model.PhotoToVideoModelFactory;
import com.seldeno.picent.mvp.presenter.PhotoToVideoPresenter;
import com.seldeno.picent.mvp.presenter.PhotoToVideoPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoFragment;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerPhotoToVideoComponent implements PhotoToVideoComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Memoized in initialize, so the presenter always gets the same model from this component.
     */
    private Provider<PhotoToVideoModel> modelProvider;

    private Provider<PhotoToVideoSortContract.View2> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private Provider<PhotoToVideoPresenter> presenterProvider;

    /**
     * Returns a builder; appComponent and view must both be set before build, or it throws
     * IllegalStateException.
     */
    public static PhotoToVideoComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. Each factory captures the provider fields as they are when
     * it is created, so the model's inputs are built first and the presenter is built last.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // The first get builds the model from the repository manager, Gson and Application;
        // DoubleCheck returns that same instance afterwards.
        this.modelProvider = DoubleCheck.provider(PhotoToVideoModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // Wraps the view the builder already holds; every get returns that object.
        this.viewProvider = InstanceFactory.create(builder.photoToVideoView);

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // The presenter is memoized, so repeated injections through one component reuse one
        // presenter and one model.
        this.presenterProvider = DoubleCheck.provider(PhotoToVideoPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void injectPhotoToVideoFragment(PhotoToVideoFragment photoToVideoFragment) {
        injectPhotoToVideoFragment2(photoToVideoFragment);
    }

    /**
     * Sets the fragment's mPresenter through BaseFragment's members injector; the first call
     * creates the presenter and model.
     */
    private PhotoToVideoFragment injectPhotoToVideoFragment2(PhotoToVideoFragment photoToVideoFragment) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(photoToVideoFragment, presenterProvider.get());
        return photoToVideoFragment;
    }

    /**
     * Private, so construction goes only through Builder.build after both inputs have been
     * checked.
     */
    private DaggerPhotoToVideoComponent(final Builder builder) {
        initialize(builder);
    }

    /**
     * Setters throw NullPointerException on null, and build throws IllegalStateException when an
     * input was never set.
     */
    private static final class Builder implements PhotoToVideoComponent.Builder {
        private AppComponent appComponent;

        private PhotoToVideoSortContract.View2 photoToVideoView;

        @Override
        public PhotoToVideoComponent build() {
            // AppComponent is checked first, so its message wins when both inputs are missing.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (this.photoToVideoView == null) {
                throw new IllegalStateException(PhotoToVideoSortContract.View2.class.getCanonicalName() + " must be set");
            }
            return new DaggerPhotoToVideoComponent(this);
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(final PhotoToVideoSortContract.View2 view) {
            this.photoToVideoView = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Calls appComponent.appManager() on every get without caching, and rejects a null return.
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads the image loader from AppComponent on each get, for the presenter factory.
     */
    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads the RxErrorHandler from AppComponent on each get, for the presenter factory.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * One instance feeds both the model factory and the presenter factory.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only by the model factory; a null Gson from AppComponent throws here.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gives the model factory the repository manager and rejects null.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
