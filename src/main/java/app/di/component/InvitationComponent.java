/*
 * Assembles what an InvitationActivity needs to receive its InvitationPresenter. A builder gathers
 * an AppComponent and an InvitationContract.InvitationView, validates them, and creates the
 * component, whose initialize method links a set of providers once. Nested providers pull shared
 * services from the AppComponent each time they are asked. Those services build a cached
 * InvitationModel and then a cached InvitationPresenter, which also receives the view. inject
 * writes that presenter into the activity, so one component serves one model and one presenter no
 * matter how often it injects.
 */
package app.di.component;

import android.app.Application;

import app.mvp.contract.InvitationContract;
import com.google.gson.Gson;
import com.welbetro.album.model.InvitationModel;
import com.welbetro.album.model.InvitationModelFactory;
import com.welbetro.album.presenter.InvitationPresenter;
import com.welbetro.album.presenter.InvitationPresenterFactory;
import com.welbetro.album.ui.activity.InvitationActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InvitationComponent implements InvitationComponent2 {
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * DoubleCheck caches the first InvitationModel created, and every later get() on this
     * component returns that same object.
     */
    private Provider<InvitationModel> modelProvider;
    /**
     * Returns the view passed to the builder's module() on every get(); nothing new is built here.
     */
    private Provider<InvitationContract.InvitationView> viewProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ManagerProvider managerProvider;
    /**
     * Also cached. The presenter is built at the first get(), which injectPresenter triggers
     * during inject, not during build.
     */
    private Provider<InvitationPresenter> presenterProvider;
    private CacheProvider cacheProvider;

    /**
     * Each call starts a separate builder, so separate builders lead to separate graphs with their
     * own models and presenters.
     */
    public static InvitationComponent2.Builder builder() {
        return new
                InvitationComponentBuilder();
    }

    /**
     * Runs once from the constructor. Because factories capture the provider fields handed to
     * them, the service providers and modelProvider must be assigned before the factories that
     * take them.
     */
    private void initialize(final InvitationComponentBuilder builder) {
        this.cacheProvider = new CacheProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model uses the repository manager, Gson and Application providers. The same
        // applicationProvider goes to the presenter below.
        this.modelProvider = dagger.internal.DoubleCheck.provider(InvitationModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
        // The view is non-null at this point because build throws when invitationModule was never
        // set.
        this.viewProvider = dagger.internal.InstanceFactory.create(builder.invitationModule);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // Providers are passed in the order model, view, error handler, application, image loader,
        // app manager. They must keep matching the factory's parameter order.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(InvitationPresenterFactory.create((Provider) modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, managerProvider));
    }

    @Override
    public void inject(InvitationActivity invitationActivity) {
        // The activity returned by injectPresenter is not used; the effect is on the activity's
        // presenter field.
        injectPresenter(invitationActivity);
    }

    private InvitationActivity injectPresenter(InvitationActivity instance) {
        // A repeated inject through the same component sets the already cached presenter, not a
        // new instance.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Holds only the AppComponent and calls appManager() again on every get(); the other nested
     * providers work the same way for their own services.
     */
    private static final class ManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            // A null AppManager becomes a NullPointerException with this message instead of a null
            // reaching the presenter factory.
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
            // This is the model's source of its repository manager. A null here fails model and
            // presenter creation with this message.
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
            // Feeds both the model and the presenter, so a null Application from the AppComponent
            // blocks either from being built.
            return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Keeps both inputs until build, which does not clear them. Two build calls therefore yield
     * two components with separate cached objects but the same view.
     */
    private static final class InvitationComponentBuilder implements InvitationComponent2.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private InvitationContract.InvitationView invitationModule;

        @Override
        public InvitationComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // Null fails immediately with NullPointerException. The checks in build thus only
            // report a setter that was never called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public InvitationComponentBuilder module(InvitationContract.InvitationView view) {
            this.invitationModule = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public InvitationComponent2 build() {
            // Example: module(view).build() without appComponent(...) throws IllegalStateException
            // with the message com.jess.arms.di.component.AppComponent must be set.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Example: leaving out module(...) gives the message
            // app.mvp.contract.InvitationContract.InvitationView must be set.
            if (invitationModule == null) {
                throw new IllegalStateException(InvitationContract.InvitationView.class.getCanonicalName() + " must be set");
            }
            return new InvitationComponent
                    (this);
        }

    }

    /**
     * Private, so instances are made only by build after both inputs pass the checks.
     */
    private InvitationComponent
            (InvitationComponentBuilder builder) {
        initialize(builder);
    }


}
