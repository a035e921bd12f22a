/*
 * Builds the dependency graph for the feedback message activity as a Dagger-style component. The
 * Builder's setAppComponent() and setModule() collect the AppComponent and the FeedbackContract
 * view, and build() rejects a missing one with IllegalStateException. initialize() runs once per
 * component. It wraps AppComponent accessors in small null-checking providers and memoizes the
 * FeedbackMsgModel and FeedbackMsgPresenter factories with DoubleCheck. inject() places that one
 * presenter into the activity through the base activity's members injector.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FeedbackContract;
import com.seldeno.picent.mvp.model.FeedbackMsgModel;
import com.seldeno.picent.mvp.model.FeedbackMsgModelFactory;
import com.seldeno.picent.mvp.presenter.FeedbackMsgPresenter;
import com.seldeno.picent.mvp.presenter.FeedbackMsgPresenter_Factory;
import com.seldeno.picent.mvp.ui.activity.FeedbackMsgActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackMsgActivityComponent implements FeedbackMsgComponent {
    /**
     * Memoized FeedbackMsgModel, built on the first request and then shared for the life of this
     * component.
     */
    private Provider<FeedbackMsgModel> feedbackMsgModelProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Fixed provider returning the FeedbackContractView supplied via setModule().
     */
    private Provider<FeedbackContract.FeedbackContractView> moduleProvider;
    private Provider<FeedbackMsgPresenter> feedbackMsgPresenterProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    /**
     * Private, so only build() can create a component, and only after its null checks.
     */
    private FeedbackMsgActivityComponent(Builder builder) {
        initialize(builder);
    }

   public static FeedbackMsgComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Statements are ordered by dependency. The three service providers precede the model
     * provider, and the model, view and remaining providers precede the presenter provider.
     * Reordering would pass null fields into the factories.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Wrapping in DoubleCheck makes the model a per-component singleton rather than a new
        // object per lookup.
        this.feedbackMsgModelProvider = DoubleCheck.provider(FeedbackMsgModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.moduleProvider = InstanceFactory.create(builder.module);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The model provider goes in through a raw cast, which turns off generic type checks for
        // that argument. DoubleCheck again keeps one presenter per component.
        this.feedbackMsgPresenterProvider = DoubleCheck.provider(FeedbackMsgPresenter_Factory.create((Provider) feedbackMsgModelProvider, moduleProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * Returns the same activity. The presenter get() below creates the presenter on first use and
     * reuses it afterwards.
     */
    private FeedbackMsgActivity injectFeedbackMsgActivity(FeedbackMsgActivity feedbackMsgActivity) {
        // inject the presenter into the activity
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(feedbackMsgActivity, feedbackMsgPresenterProvider.get());
        return feedbackMsgActivity;
    }

    /**
     * Repeated calls, including calls for other activities through this component, all receive the
     * one cached presenter.
     */
    @Override
    public void inject(FeedbackMsgActivity activity) {
        injectFeedbackMsgActivity(activity);
    }

    /**
     * Builder state is plain mutable fields. Calling a setter again replaces the earlier value,
     * and null is rejected with NullPointerException.
     */
    private static final class Builder implements FeedbackMsgComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;
        private FeedbackContract.FeedbackContractView module;

        @Override
        public Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setModule(FeedbackContract.FeedbackContractView module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Fails with IllegalStateException naming the missing type, with AppComponent checked
         * first. On success it returns a new component with its own caches.
         */
        @Override
        public FeedbackMsgComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(FeedbackContract.FeedbackContractView.class.getCanonicalName() + " must be set");
            }
            return new FeedbackMsgActivityComponent(this);
        }
    }

    /**
     * Error handler provider for the presenter. Like every provider class here, it re-queries the
     * AppComponent on each get() and throws on a null result.
     */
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

    /**
     * The Application reaches both the model and the presenter factories through this single
     * provider instance.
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

    /**
     * Gson is used only by the model factory in this component.
     */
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

    /**
     * Repository manager for the model factory, fetched afresh from the AppComponent on each call.
     */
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
}
