/*
 * Implements EffectsListFragmentComponent by building an EffectsListPresenter and its
 * EffectsListModel and placing the presenter into an EffectsListFragment. The builder requires an
 * AppComponent and an EffectsView, and build throws if either was never set. The constructor calls
 * initialize, which wraps the view, builds adapters that pull shared objects from the
 * AppComponent, and memoizes the model and presenter. As a result, repeated injections through one
 * component instance reuse the same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.mvp.model.EffectsListModel;
import com.seldeno.picent.mvp.model.EffectsListModelFactory;
import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.seldeno.picent.mvp.presenter.EffectsListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.EffectsListFragment;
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

public final class DaggerEffectsListComponent implements EffectsListFragmentComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Memoized in initialize, so the presenter always receives the same model from this component.
     */
    private Provider<EffectsListModel> modelProvider;

    private Provider<EffectsContract.EffectsView> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private Provider<EffectsListPresenter> presenterProvider;

    /**
     * Returns a new builder; appComponent and view must both be set before build, or build throws
     * IllegalStateException.
     */
    public static EffectsListFragmentComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. The model's dependencies are created first, and the model
     * and view are created before the presenter, because each factory captures the provider fields
     * as they are at that moment.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // The first get builds the model from the repository manager, Gson and Application;
        // DoubleCheck returns that same object on every later get.
        this.modelProvider = DoubleCheck.provider(EffectsListModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // Wraps the view the builder already holds, so every get returns that instance unchanged.
        this.viewProvider = InstanceFactory.create(builder.effectsListView);

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // The presenter is memoized as well, so a fragment injected twice through one component
        // receives the same presenter both times.
        this.presenterProvider = DoubleCheck.provider(EffectsListPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void injectEffectsListFragment(EffectsListFragment effectsListFragment) {
        injectEffectsListFragment2(effectsListFragment);
    }

    /**
     * Uses BaseFragment's members injector to set mPresenter; the first call creates the presenter
     * and model, and later calls reuse them.
     */
    private EffectsListFragment injectEffectsListFragment2(EffectsListFragment effectsListFragment) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(effectsListFragment, presenterProvider.get());
        return effectsListFragment;
    }

    /**
     * Private, so construction goes only through Builder.build after both inputs have been
     * checked.
     */
    private DaggerEffectsListComponent(final Builder builder) {
        initialize(builder);
    }

    /**
     * Setters throw NullPointerException on a null argument, and build throws
     * IllegalStateException on an input that was never set.
     */
    private static final class Builder implements EffectsListFragmentComponent.Builder {
        private AppComponent appComponent;

        private EffectsContract.EffectsView effectsListView;

        @Override
        public EffectsListFragmentComponent build() {
            // AppComponent is checked first, so its message appears when both inputs are missing.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (this.effectsListView == null) {
                throw new IllegalStateException(EffectsContract.EffectsView.class.getCanonicalName() + " must be set");
            }
            return new DaggerEffectsListComponent(this);
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(final EffectsContract.EffectsView view) {
            this.effectsListView = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Calls appComponent.appManager() on every get without caching, and rejects a null return with
     * NullPointerException.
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
     * Fetches the image loader from AppComponent each time it is requested, for the presenter
     * factory.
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
     * Supplies the RxErrorHandler to the presenter factory, reading it from AppComponent on each
     * get.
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
     * One instance serves both the model factory and the presenter factory.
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
     * Used only by the model factory; a null Gson from AppComponent fails here.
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
     * Feeds the repository manager to the model factory and rejects null.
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
