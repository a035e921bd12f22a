/*
 * Implements CutoutChangeBackgroundComponent so that a CutoutChangeBackgroundActivity receives its
 * presenter. builder() gathers an AppComponent and the view, and build() refuses to continue
 * unless both are set. initialize() then chains providers: six small adapters read shared objects
 * from the AppComponent, a memoized provider makes the model from three of them, and a memoized
 * provider makes the presenter from the model, the view and four adapters. inject() is the only
 * place the presenter is requested, so one component hands the same presenter to every activity it
 * injects.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract3;
import com.seldeno.picent.mvp.model.CutoutChangeBackgroundModel;
import com.seldeno.picent.mvp.model.CutoutChangeBackgroundModelFactory;
import com.seldeno.picent.mvp.presenter.CutoutChangeBackgroundPresenter;
import com.seldeno.picent.mvp.presenter.CutoutChangeBackgroundPresenter_Factory;
import com.seldeno.picent.mvp.ui.activity.CutoutChangeBackgroundActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Description: 负责抠图换背景界面注入的 component
 */
public final class DaggerCutoutChangeBackgroundComponent implements CutoutChangeBackgroundComponent {
    /**
     * Wrapped by DoubleCheck in initialize(), so the model comes from the factory once and later
     * get() calls on this component return it again.
     */
    private Provider<CutoutChangeBackgroundModel> cutoutChangeBackgroundModelProvider;
    /**
     * Despite the name this holds the view from Builder.view(), wrapped so that every get()
     * returns that same instance.
     */
    private Provider<AlbumContract3.AlbumView> cutoutChangeBackgroundModule;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Memoized too, so repeated inject() calls on one component share one presenter.
     */
    private Provider<CutoutChangeBackgroundPresenter> cutoutChangeBackgroundPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;

    private DaggerCutoutChangeBackgroundComponent(Builder builder) {
        initialize(builder);
    }

    public static CutoutChangeBackgroundComponent.Builder builder() {
        return new Builder();
    }


    /**
     * Assignment order follows data flow: each provider is stored before the factory that takes
     * it, so the model's three inputs come first and every presenter input precedes the presenter
     * provider. The adapters only keep the AppComponent; its methods run when an adapter's get()
     * is called.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck guarantees a single model per component even if get() races on several
        // threads.
        this.cutoutChangeBackgroundModelProvider =
                DoubleCheck.provider(CutoutChangeBackgroundModelFactory.create(
                        repositoryManagerProvider, gsonProvider, applicationProvider));
        // build() has already rejected a null view, so InstanceFactory's own null check cannot
        // fail here.
        this.cutoutChangeBackgroundModule = InstanceFactory.create(builder.cutoutChangeBackgroundModule);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The raw Provider cast turns off generic checking for the model argument. Arguments are
        // positional: model, view, error handler, application, image loader, app manager.
        this.cutoutChangeBackgroundPresenterProvider =
                DoubleCheck.provider(
                        CutoutChangeBackgroundPresenter_Factory.create(
                                (Provider) cutoutChangeBackgroundModelProvider,
                                cutoutChangeBackgroundModule,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(CutoutChangeBackgroundActivity activity) {
        // Delegates to the private helper, which returns the instance it filled.
        injectActivity(activity);
    }

    private CutoutChangeBackgroundActivity injectActivity(CutoutChangeBackgroundActivity instance) {
        // The first call creates the presenter through its factory; later calls reuse it. The
        // result is stored in the activity's mPresenter field.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, cutoutChangeBackgroundPresenterProvider.get());
        return instance;
    }

    /**
     * Each of the six adapters below calls one AppComponent method on every get() and passes the
     * result through checkNotNull, so a null from the AppComponent becomes a NullPointerException
     * carrying the shown message at the moment the value is needed.
     */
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

    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Setters reject a null argument at once with NullPointerException, while build() throws
     * IllegalStateException naming whichever required input was never set.
     */
    private static final class Builder implements CutoutChangeBackgroundComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        /**
         * Stores the view, not a module; initialize() reads it.
         */
        private AlbumContract3.AlbumView cutoutChangeBackgroundModule;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(AlbumContract3.AlbumView cutoutChangeBgView) {
            this.cutoutChangeBackgroundModule = Preconditions.checkNotNull(cutoutChangeBgView);
            return this;
        }

        @Override
        public CutoutChangeBackgroundComponent build() {
            // Example: builder().view(v).build() with no appComponent(...) call fails here, before
            // any provider exists.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (cutoutChangeBackgroundModule == null) {
                throw new IllegalStateException(
                        AlbumContract3.AlbumView.class.getCanonicalName() + " must be set");
            }
            return new DaggerCutoutChangeBackgroundComponent(this);
        }
    }
}
