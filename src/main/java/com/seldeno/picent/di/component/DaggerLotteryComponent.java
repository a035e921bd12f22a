/*
 * Implements LotteryComponent so that a LotteryActivity receives its presenter. The builder needs
 * an AppComponent and the view, given through lotteryModule(), and build() checks both are
 * present. initialize() connects adapters over the AppComponent to a memoized model provider and
 * then, with the view, to a memoized presenter provider. inject() pulls the presenter once per
 * call and stores it on the activity, always the same presenter for one component.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.LotteryContract;
import com.seldeno.picent.mvp.model.LotteryModel;
import com.seldeno.picent.mvp.model.LotteryModelFactory;
import com.seldeno.picent.mvp.presenter.LotteryPresenter;
import com.seldeno.picent.mvp.presenter.LotteryPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.LotteryActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Description: 负责抽奖界面注入的 component
 */
public final class DaggerLotteryComponent implements LotteryComponent {
    /**
     * Memoized through DoubleCheck: the factory produces the model on the first get() only.
     */
    private Provider<LotteryModel> lotteryModelProvider;
    /**
     * Carries the view from Builder.lotteryModule(); get() returns exactly that instance each
     * time.
     */
    private Provider<LotteryContract.LotteryView> lotteryModule;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Memoized as well, so one component never creates a second presenter.
     */
    private Provider<LotteryPresenter> lotteryPresenterProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;

    private DaggerLotteryComponent(Builder builder) {
        initialize(builder);
    }

    public static LotteryComponent.Builder builder() {
        return new Builder();
    }


    /**
     * Providers are assigned before any factory that takes them: the three model inputs, then the
     * model, then the view and other adapters, then the presenter. Adapters merely keep the
     * AppComponent and call it inside get().
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck keeps this to a single model per component under concurrent get() calls.
        this.lotteryModelProvider =
                DoubleCheck.provider(LotteryModelFactory.create(
                        repositoryManagerProvider, gsonProvider, applicationProvider));
        // Non-null is ensured by build(), so InstanceFactory does not throw here.
        this.lotteryModule = InstanceFactory.create(builder.lotteryModule);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The raw cast skips generic type checking for the model provider; arguments follow the
        // factory's positional order of model, view, error handler, application, image loader, app
        // manager.
        this.lotteryPresenterProvider =
                DoubleCheck.provider(
                        LotteryPresenterFactory.create(
                                (Provider) lotteryModelProvider,
                                lotteryModule,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(LotteryActivity activity) {
        // Delegates to the helper that sets the presenter and returns the activity.
        injectActivity(activity);
    }

    private LotteryActivity injectActivity(LotteryActivity instance) {
        // Sets mPresenter through the activity members injector; the presenter is created on the
        // first call and reused afterwards.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, lotteryPresenterProvider.get());
        return instance;
    }

    /**
     * Every adapter below wraps a single AppComponent accessor: get() calls it each time and
     * checkNotNull throws NullPointerException with the shown message if it returns null.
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
     * Null arguments fail at once in the setters with NullPointerException; a setter never called
     * makes build() throw IllegalStateException naming the missing type.
     */
    private static final class Builder implements LotteryComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        /**
         * Holds the view despite the name lotteryModule.
         */
        private LotteryContract.LotteryView lotteryModule;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;

        }

        @Override
        public Builder lotteryModule(LotteryContract.LotteryView lotteryModule) {
            this.lotteryModule = Preconditions.checkNotNull(lotteryModule);
            return this;
        }

        @Override
        public LotteryComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Example: appComponent(c).build() without lotteryModule(...) throws here, naming
            // LotteryView.
            if (lotteryModule == null) {
                throw new IllegalStateException(
                        LotteryContract.LotteryView.class.getCanonicalName() + " must be set");
            }
            return new DaggerLotteryComponent(this);
        }
    }
}
