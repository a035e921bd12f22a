/*
 * Supplies the presenter for two fragment types, a photo-to-video list and a buy variant, from
 * AppComponent services plus a TemplateContract.View2 view passed to the builder. Setup runs
 * builder(), appComponent(...), view(...), build(); build() checks both inputs and initialize
 * wires every provider once. Each inject method forwards to a helper that fetches the presenter
 * and stores it through the base-fragment members injector. Because the presenter provider is
 * wrapped in DoubleCheck, both fragment types injected from one component instance receive the
 * very same presenter, bound to the single view given to the builder.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.TemplateContract;
import com.seldeno.picent.mvp.model.PhotoToVideoListModel;
import com.seldeno.picent.mvp.model.PhotoToVideoListModelFactory;
import com.seldeno.picent.mvp.presenter.PhotoToVideoListPresenter;
import com.seldeno.picent.mvp.presenter.PhotoToVideoListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.BuyPhotoToVideoListFragment;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoListFragment;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerPhotoToVideoListComponent implements PhotoToVideoListComponent {

    /**
     * Lazy and cached through DoubleCheck: the first get() creates the object, later calls return
     * it again.
     */
    private Provider<PhotoToVideoListModel> modelProvider;
    private Provider<PhotoToVideoListPresenter> presenterProvider;
    /**
     * Yields the view given to the builder's view method, so whatever the presenter receives is
     * that object, whichever fragment is being injected.
     */
    private Provider<TemplateContract.View2> moduleProvider;
    /**
     * Adapters reading one service from the AppComponent each time get() is called, with no stored
     * result.
     */
    private PhotoToVideoListRepositoryManagerProvider repositoryManagerProvider;
    private PhotoToVideoListGsonProvider gsonProvider;
    private PhotoToVideoListApplicationProvider applicationProvider;
    private PhotoToVideoListRxErrorHandlerProvider rxErrorHandlerProvider;
    private PhotoToVideoListImageLoaderProvider imageLoaderProvider;
    private PhotoToVideoListAppManagerProvider appManagerProvider;

    /**
     * Private, reached only via build() once both inputs are known to be non-null.
     */
    private DaggerPhotoToVideoListComponent(DaggerPhotoToVideoListComponentBuilder builder) {

        initialize(builder);
    }

    /**
     * A new builder per call; separately built components each get their own model and presenter.
     */
    public static PhotoToVideoListComponent.Builder builder() {
        return new DaggerPhotoToVideoListComponentBuilder();
    }

    /**
     * Each factory keeps the provider references it is given at create time, so the model's three
     * adapters come first and every input of the presenter is assigned before
     * PhotoToVideoListPresenterFactory.create. Changing the order would leave a factory holding a
     * null provider.
     */
    private void initialize(final DaggerPhotoToVideoListComponentBuilder builder) {

        this.repositoryManagerProvider = new PhotoToVideoListRepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new PhotoToVideoListGsonProvider(builder.appComponent);

        this.applicationProvider = new PhotoToVideoListApplicationProvider(builder.appComponent);

        this.modelProvider = DoubleCheck.provider(PhotoToVideoListModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // Non-null here because build() throws when the view was never set.
        this.moduleProvider = InstanceFactory.create(builder.module);

        this.rxErrorHandlerProvider = new PhotoToVideoListRxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new PhotoToVideoListImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new PhotoToVideoListAppManagerProvider(builder.appComponent);

        // Only wiring; the presenter is constructed on the first presenterProvider.get(), at the
        // first injection of either fragment type.
        this.presenterProvider =
                DoubleCheck.provider(
                        PhotoToVideoListPresenterFactory.create(
                                (Provider) modelProvider,
                                moduleProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    /**
     * Both inject methods draw from the same cached presenter, so injecting one fragment of each
     * kind leaves them sharing a presenter.
     */
    @Override
    public void injectPhotoToVideoListFragment(PhotoToVideoListFragment photoToVideoListFragment) {
        injectPhotoToVideoListFragment2(photoToVideoListFragment);
    }

    @Override
    public void injectBuyPhotoToVideoListFragment(BuyPhotoToVideoListFragment buyPhotoToVideoListFragment) {
        injectBuyPhotoToVideoListFragment2(buyPhotoToVideoListFragment);
    }

    /**
     * Assigns the cached presenter to the fragment's presenter field; creates it if this is the
     * component's first injection.
     */
    private PhotoToVideoListFragment injectPhotoToVideoListFragment2(PhotoToVideoListFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Same presenter as the other helper returns; only the fragment type differs.
     */
    private BuyPhotoToVideoListFragment injectBuyPhotoToVideoListFragment2(BuyPhotoToVideoListFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Holds appComponent and the view until build(); calling a setter twice keeps the second
     * value.
     */
    private static final class DaggerPhotoToVideoListComponentBuilder implements PhotoToVideoListComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private TemplateContract.View2 module;

        @Override
        public PhotoToVideoListComponent build() {
            // Missing inputs fail here with IllegalStateException naming the unset type, before
            // any provider is created.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(TemplateContract.View2.class.getCanonicalName() + " must be set");
            }
            return new DaggerPhotoToVideoListComponent(this);
        }

        @Override
        public DaggerPhotoToVideoListComponentBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // Null is rejected at once with NullPointerException instead of surfacing later.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DaggerPhotoToVideoListComponentBuilder view(TemplateContract.View2 view) {
            // The same immediate null check for the view.
            this.module = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static class PhotoToVideoListRepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        PhotoToVideoListRepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // Asks the AppComponent on every call and throws NullPointerException with this
            // message if it returns null.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PhotoToVideoListGsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        PhotoToVideoListGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PhotoToVideoListApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        PhotoToVideoListApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The error handler adapter follows the same rule: fresh lookup per get() and no nulls passed
     * on.
     */
    private static class PhotoToVideoListRxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        PhotoToVideoListRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PhotoToVideoListImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        PhotoToVideoListImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PhotoToVideoListAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        PhotoToVideoListAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
