/*
 * Creates presenters for PhotoListFragment and Discovery2Fragment behind one builder, building
 * only the chain whose view was supplied. initialize always creates the six AppComponent adapters.
 * For a PhotoListContract2 view, it adds a memoized PhotoListModel, fed by the repository manager
 * alone, and a PhotoListPresenter. For a PhotoToVideoContract.View, it adds a memoized
 * template-select model and presenter fed by the other adapters. Each inject overload takes the
 * presenter of its chain and stores it through BaseFragment_MembersInjector, and an overload whose
 * chain was not built finds its provider field null.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.seldeno.picent.core.contract.PhotoToVideoContract;
import com.seldeno.picent.mvp.contract.photolist.PhotoListContract2;
import com.seldeno.picent.mvp.model.PhotoListModel;
import com.seldeno.picent.mvp.model.PhotoListModelFactory;
import com.seldeno.picent.mvp.model.PhotoToVideoTemplateSelectModel;
import com.seldeno.picent.mvp.model.PhotoToVideoTemplateSelectModelFactory;
import com.seldeno.picent.mvp.presenter.PhotoListPresenter;
import com.seldeno.picent.mvp.presenter.PhotoListPresenterFactory;
import com.seldeno.picent.mvp.presenter.PhotoToVideoTemplateSelectPresenter;
import com.seldeno.picent.mvp.presenter.PhotoToVideoTemplateSelectPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.Discovery2Fragment;
import com.seldeno.picent.mvp.ui.fragment.PhotoListFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The component of PhotoListFragment (picent) and Discovery2Fragment: both build it under this
 * name and pass themselves as the view. It builds the model and presenter of the fragment whose
 * view was given, from the AppComponent, and hands the presenter to that fragment.
 */
public final class FragmentComponentHolder {
    /**
     * Stays null unless the builder received a PhotoListContract2 view; the same holds for the two
     * fields below it.
     */
    private Provider<PhotoListModel> photoListModelProvider;

    private Provider<PhotoListContract2> photoListViewProvider;

    private Provider<PhotoListPresenter> photoListPresenterProvider;

    /**
     * These three stay null unless the builder received a PhotoToVideoContract.View.
     */
    private Provider<PhotoToVideoTemplateSelectModel> templateSelectModelProvider;

    private Provider<PhotoToVideoContract.View> templateSelectViewProvider;

    private Provider<PhotoToVideoTemplateSelectPresenter> templateSelectPresenterProvider;

    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private FragmentComponentHolder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Both branches can run: a builder given both views gets both chains, each with its own
        // memoized model and presenter. Example: view(photoListFragment) alone leaves the three
        // template-select fields null.
        if (builder.photoListView != null) {
            this.photoListModelProvider = DoubleCheck.provider(PhotoListModelFactory.create(repositoryManagerProvider));
            this.photoListViewProvider = InstanceFactory.create(builder.photoListView);
            // The raw cast passes the PhotoListModel provider where the presenter factory expects
            // a differently typed provider. The unchecked suppression on this method covers it.
            this.photoListPresenterProvider = DoubleCheck.provider(PhotoListPresenterFactory.create((Provider) photoListModelProvider, photoListViewProvider));
        }
        if (builder.templateSelectView != null) {
            this.templateSelectModelProvider = DoubleCheck.provider(PhotoToVideoTemplateSelectModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
            this.templateSelectViewProvider = InstanceFactory.create(builder.templateSelectView);
            // Here the view provider is cast to raw as well as the model provider, so this
            // factory's parameter types differ from both provider fields.
            this.templateSelectPresenterProvider = DoubleCheck.provider(PhotoToVideoTemplateSelectPresenterFactory.create((Provider) templateSelectModelProvider, (Provider) templateSelectViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
        }
    }

    /**
     * Precondition: the builder must have received a PhotoListContract2 view; otherwise
     * photoListPresenterProvider is null and this call throws NullPointerException.
     */
    public void inject(PhotoListFragment fragment) {
        injectPhotoListFragment(fragment);
    }

    /**
     * Precondition: the builder must have received a PhotoToVideoContract.View; otherwise
     * templateSelectPresenterProvider is null and this call throws NullPointerException.
     */
    public void inject(Discovery2Fragment fragment) {
        injectDiscovery2Fragment(fragment);
    }

    private PhotoListFragment injectPhotoListFragment(PhotoListFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, photoListPresenterProvider.get());
        return instance;
    }

    private Discovery2Fragment injectDiscovery2Fragment(Discovery2Fragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, templateSelectPresenterProvider.get());
        return instance;
    }

    /**
     * Takes the AppComponent and the view of one fragment; build() needs both.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private PhotoListContract2 photoListView;

        private PhotoToVideoContract.View templateSelectView;

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The two view overloads are chosen by the argument's static type, so an argument typed as
         * both interfaces needs a cast to pick one. A second call of the same overload replaces
         * the earlier view.
         */
        public Builder view(PhotoListContract2 view) {
            this.photoListView = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder view(PhotoToVideoContract.View view) {
            this.templateSelectView = Preconditions.checkNotNull(view);
            return this;
        }

        public FragmentComponentHolder build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Only one view is required. For example, appComponent plus a
            // PhotoToVideoContract.View passes, while appComponent alone throws with "view must be
            // set".
            if (photoListView == null && templateSelectView == null) {
                throw new IllegalStateException("view must be set");
            }
            return new FragmentComponentHolder(this);
        }
    }

    /**
     * Calls repositoryManager() on every get, without caching, and throws NullPointerException
     * with this message on null. The other adapters repeat this for their own AppComponent method.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The error handler, image loader and app manager adapters are built even when only the
     * photo-list view is set, but only the template-select presenter ever reads them.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
