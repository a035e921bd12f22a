/*
 * Connects a NewChangeFaceFragment to its NewChangeFacePresenter, exposed through the
 * AlbumFragmentComponent interface. A builder takes an AppComponent and an
 * EmptyContract.EmptyView, checks that both were supplied, and constructs the component, which
 * runs initialize once. Nested providers forward the shared services from the AppComponent on
 * demand. The repository manager, Gson and Application build a cached NewChangeFaceModel, and the
 * model, view and remaining services build a cached NewChangeFacePresenter. inject gives the
 * fragment that one presenter, so repeated injections through one component share it.
 */
package app.di.component;

import android.app.Application;

import app.mvp.contract.EmptyContract;
import app.mvp.contract.EmptyContract.EmptyView;
import com.google.gson.Gson;
import com.welbetro.album.model.NewChangeFaceModel;
import com.welbetro.album.model.NewChangeFaceModelFactory;
import com.welbetro.album.presenter.NewChangeFacePresenter;
import com.welbetro.album.presenter.NewChangeFacePresenterFactory;
import com.welbetro.album.ui.fragment.NewChangeFaceFragment;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewChangeFaceComponent implements AlbumFragmentComponent {
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * DoubleCheck makes the first get() build the NewChangeFaceModel and every later call on this
     * component return that instance.
     */
    private Provider<NewChangeFaceModel> modelProvider;
    /**
     * Supplies the EmptyView passed to module() on each get(); no view is created here.
     */
    private Provider<EmptyContract.EmptyView> viewProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ManagerProvider managerProvider;
    /**
     * Cached per component instance, so obtaining a different presenter requires building a new
     * component.
     */
    private Provider<NewChangeFacePresenter> presenterProvider;
    private CacheProvider cacheProvider;

    /**
     * The return type is the AlbumFragmentComponent builder interface. Callers therefore see only
     * appComponent, module and build, and each call starts with both inputs unset.
     */
    public static AlbumFragmentComponent.Builder builder() {
        return new
                NewChangeFaceComponentBuilder();
    }

    /**
     * Runs once from the constructor. The factories capture whatever provider fields exist when
     * they are created, so the three service providers must come before the model line, and all
     * providers before the presenter line.
     */
    private void initialize(final NewChangeFaceComponentBuilder builder) {
        this.cacheProvider = new CacheProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.modelProvider =
                dagger.internal.DoubleCheck.provider(NewChangeFaceModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
        // newChangeFaceModule is guaranteed non-null by the checks in build.
        this.viewProvider = dagger.internal.InstanceFactory.create(builder.newChangeFaceModule);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        this.presenterProvider =
                dagger.internal.DoubleCheck.provider(NewChangeFacePresenterFactory.create((Provider) modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, managerProvider));
    }

    @Override
    public void inject(NewChangeFaceFragment newChangeFaceFragment) {
        // The fragment returned by injectPresenter is not used.
        injectPresenter(newChangeFaceFragment);
    }

    /**
     * As in the other fragment component here, this uses BaseFragment_MembersInjector, while the activity components use
     * BaseActivity_MembersInjector. The presenter is requested at injection time, and inject ignores the return value.
     */
    private NewChangeFaceFragment injectPresenter(NewChangeFaceFragment instance) {
        // Injecting another fragment through the same component hands it the identical cached
        // presenter.
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Stores only the AppComponent and looks up appManager() on each get(); the five other nested
     * providers follow the same pattern for their services.
     */
    private static final class ManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            // A null AppManager from the AppComponent raises a NullPointerException with this
            // message rather than flowing into the presenter.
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
            // A null error handler stops presenter creation here with this message.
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
            // Supplies the model's repository manager. A null from repositoryManager() means
            // neither model nor presenter can be built.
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
     * Keeps both inputs until build and never clears them. Calling build twice makes two
     * components with their own cached model and presenter but one shared view object.
     */
    private static final class NewChangeFaceComponentBuilder implements AlbumFragmentComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private EmptyView newChangeFaceModule;

        @Override
        public NewChangeFaceComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // Rejects null right away with NullPointerException. The later checks in build
            // therefore catch only a skipped setter.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public NewChangeFaceComponentBuilder module(EmptyContract.EmptyView view) {
            // The parameter is spelled EmptyContract.EmptyView while the field uses the imported
            // EmptyView; both names refer to the same type.
            this.newChangeFaceModule = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public AlbumFragmentComponent build() {
            // Example: module(view).build() without appComponent(...) throws IllegalStateException
            // with the message com.jess.arms.di.component.AppComponent must be set.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Example: omitting module(...) gives the message
            // app.mvp.contract.EmptyContract.EmptyView must be set.
            if (newChangeFaceModule == null) {
                throw new IllegalStateException(EmptyView.class.getCanonicalName() + " must be set");
            }
            return new NewChangeFaceComponent
                    (this);
        }

    }

    /**
     * Private, so the builder is the only way in, and every instance has both inputs set.
     */
    private NewChangeFaceComponent
            (NewChangeFaceComponentBuilder builder) {
        initialize(builder);
    }


}
