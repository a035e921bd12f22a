/*
 * Implements UnlockCouponComponent so that an UnlockCouponActivity receives its presenter. The
 * builder collects an AppComponent and the view, and build() rejects either one missing.
 * initialize() builds adapters over the AppComponent, feeds three of them to a memoized model
 * provider, and feeds the model, the view and four adapters to a memoized presenter provider.
 * inject() fetches the presenter and sets it on the activity, so every activity injected by one
 * component gets the same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.UnlockCouponContract;
import com.seldeno.picent.mvp.model.UnlockCouponModel;
import com.seldeno.picent.mvp.model.UnlockCouponModelFactory;
import com.seldeno.picent.mvp.presenter.UnlockCouponPresenter;
import com.seldeno.picent.mvp.presenter.UnlockCouponPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.UnlockCouponActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Description: 负责优惠券界面注入的 component
 */
public final class DaggerUnlockCouponComponent implements UnlockCouponComponent {
    /**
     * DoubleCheck-wrapped so the model is made once, on the first get(), and reused after.
     */
    private Provider<UnlockCouponModel> unlockCouponModelProvider;
    /**
     * Contains the view from Builder.view(); each get() returns it as given.
     */
    private Provider<UnlockCouponContract.UnlockCouponView> unlockCouponModule;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Memoized; a second inject() on this component reuses the presenter from the first.
     */
    private Provider<UnlockCouponPresenter> unlockCouponPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;

    private DaggerUnlockCouponComponent(Builder builder) {
        initialize(builder);
    }

    public static UnlockCouponComponent.Builder builder() {
        return new Builder();
    }


    /**
     * Each factory receives providers that were assigned above it, so the order is the three model
     * inputs, the model, the view and remaining adapters, and finally the presenter. The adapters
     * store only the AppComponent and query it on get().
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck limits this to one model per component even with concurrent get() calls.
        this.unlockCouponModelProvider =
                DoubleCheck.provider(UnlockCouponModelFactory.create(
                        repositoryManagerProvider, gsonProvider, applicationProvider));
        // Since build() rejects a null view, InstanceFactory's null check is never triggered here.
        this.unlockCouponModule = InstanceFactory.create(builder.unlockCouponModule);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The raw cast removes generic checking for the model provider. Positional order is model,
        // view, error handler, application, image loader, app manager.
        this.unlockCouponPresenterProvider =
                DoubleCheck.provider(
                        UnlockCouponPresenterFactory.create(
                                (Provider) unlockCouponModelProvider,
                                unlockCouponModule,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(UnlockCouponActivity activity) {
        // Delegates to the helper that fills and returns the activity.
        injectActivity(activity);
    }

    private UnlockCouponActivity injectActivity(UnlockCouponActivity instance) {
        // The first call has the presenter made by its factory; the activity's mPresenter field is
        // set to it, and later injections pass the same object.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, unlockCouponPresenterProvider.get());
        return instance;
    }

    /**
     * The six adapters are identical except for the AppComponent accessor each calls on every
     * get(); checkNotNull converts a null result into a NullPointerException with the fixed
     * message.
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
     * Setters throw NullPointerException on a null argument straight away; build() throws
     * IllegalStateException for whichever required input was left unset.
     */
    private static final class Builder implements UnlockCouponComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        /**
         * Holds the view, not a module, despite the name.
         */
        private UnlockCouponContract.UnlockCouponView unlockCouponModule;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(UnlockCouponContract.UnlockCouponView unlockCouponModule) {
            this.unlockCouponModule = Preconditions.checkNotNull(unlockCouponModule);
            return this;
        }

        @Override
        public UnlockCouponComponent build() {
            // Example: view(v).build() with no appComponent(...) stops here, naming AppComponent
            // in the message.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (unlockCouponModule == null) {
                throw new IllegalStateException(
                        UnlockCouponContract.UnlockCouponView.class.getCanonicalName() + " must be set");
            }
            return new DaggerUnlockCouponComponent(this);
        }
    }
}
