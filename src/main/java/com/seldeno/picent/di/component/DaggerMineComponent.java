/*
 * Assembles the graph that gives a MinePresenter to MineFragment and MineFragment2. The Builder
 * requires an AppComponent and a MyCreationContract.MyCreationView before build(). initialize
 * creates pass-through adapters over the AppComponent, then a cached MineModel from the repository
 * manager, Gson and Application adapters, then a cached presenter from the model, the view and the
 * error handler, Application, image loader and app manager adapters. Both inject methods pass that
 * presenter to their fragment through BaseFragment_MembersInjector, so one component yields one
 * shared presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.MyCreationContract;
import com.seldeno.picent.mvp.model.MineModel;
import com.seldeno.picent.mvp.model.MineModelFactory;
import com.seldeno.picent.mvp.presenter.MinePresenter;
import com.seldeno.picent.mvp.presenter.MinePresenter_Factory;
import com.seldeno.picent.mvp.ui.fragment.MineFragment;
import com.seldeno.picent.mvp.ui.fragment.MineFragment2;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Reached through builder() as a MineComponent; the constructor is private.
 */
public final class DaggerMineComponent implements MineComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    /**
     * DoubleCheck-wrapped, so at most one MineModel exists per component.
     */
    private Provider<MineModel> mineModelProvider;

    /**
     * Returns the exact view handed to the Builder on every get().
     */
    private Provider<MyCreationContract.MyCreationView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Every injection made through this component receives this one cached presenter.
     */
    private Provider<MinePresenter> minePresenterProvider;

    private DaggerMineComponent(Builder builder) {
        initialize(builder);
    }

    public static MineComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The raw (Provider) cast on mineModelProvider in the presenter wiring triggers the unchecked
     * warning suppressed here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // These adapters are created before the model provider because MineModelFactory.create
        // takes them as arguments.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.mineModelProvider =
                DoubleCheck.provider(
                        MineModelFactory.create(
                                this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // Safe from null only because build() has already checked the view.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Must follow the model provider and the adapters, since all of them are passed in here.
        this.minePresenterProvider =
                DoubleCheck.provider(
                        MinePresenter_Factory.create(
                                (Provider) mineModelProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
        // Delegates to injectMine. MineFragment2 uses injectMine2, and both read the same cached
        // presenter.
        injectMine(mineFragment);
    }

    @Override
    public void injectMineFragment2(MineFragment2 mineFragment2) {
        injectMine2(mineFragment2);
    }

    /**
     * The first get(), from either fragment, creates the presenter; later calls return it
     * unchanged.
     */
    private MineFragment injectMine(MineFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, minePresenterProvider.get());
        return instance;
    }

    /**
     * A MineFragment2 injected after a MineFragment on the same component gets the identical
     * presenter.
     */
    private MineFragment2 injectMine2(MineFragment2 instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, minePresenterProvider.get());
        return instance;
    }

    /**
     * Setters return this for chaining; a repeated call overwrites the stored value.
     */
    private static final class Builder implements MineComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private MyCreationContract.MyCreationView view;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // Passing null throws a NullPointerException immediately.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(MyCreationContract.MyCreationView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public MineComponent build() {
            // Thrown only when appComponent(...) was skipped, since the setter never stores null.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }

            if (view == null) {
                throw new IllegalStateException(MyCreationContract.MyCreationView.class.getCanonicalName() + " must be set");
            }

            // Fields are read once by initialize, so later edits to the builder have no effect on
            // this component.
            return new DaggerMineComponent(this);
        }
    }

    /**
     * Does not cache; each get() calls repositoryManager() on the app component again.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // A null result turns into a NullPointerException with this message.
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
     * The one adapter handed to both the model and the presenter factories.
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
     * Feeds only the presenter factory, as do the image loader and app manager adapters.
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
