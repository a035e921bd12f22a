/*
 * Builds the object graph that supplies a FeedbackChatActivity with its FeedbackChatPresenter. A
 * builder takes an AppComponent and a ServerContract.ServerView, refuses to build until both are
 * present, and then calls the private constructor, which runs initialize. Nested providers fetch
 * shared services from the AppComponent each time they are asked and pass them into a
 * FeedbackChatModel factory and a FeedbackChatPresenter factory. Both of these are cached per
 * component instance, so repeated injections through one component reuse a single model and
 * presenter. The view is passed through unchanged as the presenter's view argument.
 */
package app.di.component;

import android.app.Application;

import app.mvp.contract.ServerContract;
import com.google.gson.Gson;
import com.welbetro.album.model.FeedbackChatModel;
import com.welbetro.album.model.FeedbackChatModel_Factory;
import com.welbetro.album.presenter.FeedbackChatPresenter;
import com.welbetro.album.presenter.FeedbackChatPresenterFactory;
import com.welbetro.album.ui.activity.FeedbackChatActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackChatComponent implements FeedbackChatComponent2 {
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * DoubleCheck caching means the first get() builds the FeedbackChatModel and every later call
     * on this component returns that same instance.
     */
    private Provider<FeedbackChatModel> modelProvider;
    /**
     * An InstanceFactory around the builder's view, so each get() yields the object passed to
     * module().
     */
    private Provider<ServerContract.ServerView> viewProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ManagerProvider managerProvider;
    /**
     * Cached like the model. The presenter does not exist until the first get(), made by
     * injectPresenter during inject.
     */
    private Provider<FeedbackChatPresenter> presenterProvider;
    private CacheProvider cacheProvider;

    /**
     * Returns a new builder each time. Nothing is shared between builders, so two builders produce
     * fully independent graphs.
     */
    public static FeedbackChatComponent2.Builder builder() {
        return new
                FeedbackChatComponentBuilder();
    }

    /**
     * Runs once, from the constructor. Each factory captures the provider fields it receives, so
     * cacheProvider, gsonProvider and applicationProvider must be set before modelProvider, and
     * all providers before presenterProvider.
     */
    private void initialize(final FeedbackChatComponentBuilder builder) {
        this.cacheProvider = new CacheProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Model inputs are the repository manager, Gson and Application. The application provider
        // is reused for the presenter rather than a second one being created.
        this.modelProvider = dagger.internal.DoubleCheck.provider(FeedbackChatModel_Factory.create(cacheProvider, gsonProvider, applicationProvider));
        // Safe from a null view because build rejects a builder whose feedbackChatModule is unset.
        this.viewProvider = dagger.internal.InstanceFactory.create(builder.feedbackChatModule);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // The six providers follow the order model, view, error handler, application, image
        // loader, app manager. Any change must keep this order matching the presenter factory's
        // parameters.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(FeedbackChatPresenterFactory.create((Provider) modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, managerProvider));
    }

    @Override
    public void inject(FeedbackChatActivity feedbackChatActivity) {
        // The return value of injectPresenter is discarded; only the side effect on the activity
        // matters.
        injectPresenter(feedbackChatActivity);
    }

    private FeedbackChatActivity injectPresenter(FeedbackChatActivity instance) {
        // Calling inject again through the same component sets the same cached presenter once
        // more; only a new component builds a new one.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Forwards appComponent.appManager() on every get(), with no caching in this class.
     */
    private static final class ManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            // A null AppManager from the AppComponent becomes a NullPointerException with this
            // message instead of a null dependency.
            return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            // Same rule for the error handler: a null from rxErrorHandler() stops presenter
            // creation with this message.
            return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class CacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        CacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // Feeds the model factory. A null from repositoryManager() means the model, and
            // therefore the presenter, cannot be built.
            return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class GsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Keeps both inputs until build. Since build reads the fields without clearing them, building
     * twice makes two components with separate cached models and presenters that share one view.
     */
    private static final class FeedbackChatComponentBuilder implements FeedbackChatComponent2.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private ServerContract.ServerView feedbackChatModule;

        @Override
        public FeedbackChatComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // Null is rejected here immediately with NullPointerException. The null checks in
            // build therefore only detect a method that was never called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public FeedbackChatComponentBuilder module(ServerContract.ServerView view) {
            this.feedbackChatModule = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public FeedbackChatComponent2 build() {
            // Example: module(view).build() without appComponent(...) throws IllegalStateException
            // with the message com.jess.arms.di.component.AppComponent must be set.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Example: forgetting module(...) gives the message
            // app.mvp.contract.ServerContract.ServerView must be set.
            if (feedbackChatModule == null) {
                throw new IllegalStateException(ServerContract.ServerView.class.getCanonicalName() + " must be set");
            }
            return new FeedbackChatComponent
                    (this);
        }

    }

    /**
     * Private, so the only route to an instance is build, after both inputs are checked.
     */
    private FeedbackChatComponent
            (FeedbackChatComponentBuilder builder) {
        initialize(builder);
    }


}
