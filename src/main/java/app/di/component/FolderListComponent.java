/*
 * Wires a FolderListFragment to its FolderListPresenter. A builder collects an AppComponent and a
 * MediaContract.MediaView2, checks both, and builds the component, which sets up its providers
 * once in initialize. Nested providers forward the repository manager, Gson, Application, error
 * handler, image loader and app manager from the AppComponent on demand. The repository manager,
 * Gson and Application feed a cached FolderListModel, which in turn feeds a cached
 * FolderListPresenter together with the view and the remaining services. inject places that one
 * presenter into the fragment.
 */
package app.di.component;

import android.app.Application;

import app.mvp.contract.MediaContract;
import app.mvp.contract.MediaContract.MediaView2;
import com.google.gson.Gson;
import com.welbetro.album.model.FolderListModel;
import com.welbetro.album.model.FolderListModelFactory;
import com.welbetro.album.presenter.FolderListPresenter;
import com.welbetro.album.presenter.FolderListPresenterFactory;
import com.welbetro.album.ui.fragment.FolderListFragment;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FolderListComponent implements FolderListComponent2 {
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * DoubleCheck makes this create the FolderListModel on the first get() and return the same
     * object on all later calls through this component.
     */
    private Provider<FolderListModel> modelProvider;
    /**
     * Wraps the view given to the builder, so each get() returns that same MediaView2 object.
     */
    private Provider<MediaContract.MediaView2> viewProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ManagerProvider managerProvider;
    /**
     * Cached per component instance. A new component from the builder is needed to obtain a
     * different presenter.
     */
    private Provider<FolderListPresenter> presenterProvider;
    private CacheProvider cacheProvider;

    /**
     * Hands out a new builder with no inputs set; build will throw until appComponent(...) and
     * module(...) have both been called.
     */
    public static FolderListComponent2.Builder builder() {
        return new
                FolderListComponentBuilder();
    }

    /**
     * Each factory keeps references to the provider fields passed in, so these assignments must
     * stay in this order. Moving the model or presenter line above its inputs would hand null
     * providers to the factory.
     */
    private void initialize(final FolderListComponentBuilder builder) {
        this.cacheProvider = new CacheProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.modelProvider =
                dagger.internal.DoubleCheck.provider(FolderListModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
        // folderListModule cannot be null here, because build throws when it is unset.
        this.viewProvider = dagger.internal.InstanceFactory.create(builder.folderListModule);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        this.presenterProvider =
                dagger.internal.DoubleCheck.provider(FolderListPresenterFactory.create((Provider) modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, managerProvider));
    }

    @Override
    public void inject(FolderListFragment folderListFragment) {
        // inject does not use the fragment returned by injectPresenter.
        injectPresenter(folderListFragment);
    }

    /**
     * This uses BaseFragment_MembersInjector, while the activity components use BaseActivity_MembersInjector. The other fragment component here
     * follows the same pairing. The presenter is fetched when inject runs.
     */
    private FolderListFragment injectPresenter(FolderListFragment instance) {
        // Injecting a second fragment through the same component gives it the very same presenter
        // instance as the first.
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Like every nested provider in this class, it stores only the AppComponent and repeats the
     * lookup on each get().
     */
    private static final class ManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            // A null AppManager from the AppComponent is turned into a NullPointerException with
            // this message rather than being passed on.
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
            // A null image loader stops presenter creation here with this message.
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
            // The model's repository manager arrives through this call. A null from
            // repositoryManager() means neither model nor presenter can be created.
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
     * Stores the two inputs until build. Building twice from one builder gives two components with
     * separate cached model and presenter objects but the same view object.
     */
    private static final class FolderListComponentBuilder implements FolderListComponent2.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private MediaView2 folderListModule;

        @Override
        public FolderListComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // A null argument throws NullPointerException at once. The checks in build therefore
            // catch only a setter that was skipped.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public FolderListComponentBuilder module(MediaContract.MediaView2 view) {
            // The parameter is written as MediaContract.MediaView2 while the field uses the
            // imported MediaView2; both names refer to the same type.
            this.folderListModule = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public FolderListComponent2 build() {
            // Example: module(view).build() with no appComponent(...) throws IllegalStateException
            // with the message com.jess.arms.di.component.AppComponent must be set.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // Example: skipping module(...) gives the message
            // app.mvp.contract.MediaContract.MediaView2 must be set.
            if (folderListModule == null) {
                throw new IllegalStateException(MediaView2.class.getCanonicalName() + " must be set");
            }
            return new FolderListComponent
                    (this);
        }

    }

    /**
     * Private, so a component exists only once build has confirmed both inputs.
     */
    private FolderListComponent
            (FolderListComponentBuilder builder) {
        initialize(builder);
    }


}
