/*
 * Wires the album photo detail screen: build checks for an AppComponent and a PhotoDetailView,
 * then initialize wraps the AppComponent's repository manager and Application in adapter providers
 * and builds a lazy single model and presenter on top. inject passes the presenter to
 * PhotoDetailActivity through BaseActivity_MembersInjector, and the first call creates both
 * objects.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.mvp.contract.PhotoDetailContract;
import com.seldeno.picent.mvp.model.AlbumPhotoDetailModel;
import com.seldeno.picent.mvp.model.AlbumPhotoDetailModelFactory;
import com.seldeno.picent.mvp.presenter.AlbumPhotoDetailPresenter;
import com.seldeno.picent.mvp.presenter.AlbumPhotoDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Component of the album photo detail page (PhotoDetailActivity): one AlbumPhotoDetailModel and
 * one AlbumPhotoDetailPresenter per instance.
 */
public final class DaggerAlbumPhotoDetailComponent implements AlbumPhotoDetailComponent {
    /**
     * Only two AppComponent services are adapted, because the model factory takes just the
     * repository manager and the Application.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private ApplicationProvider applicationProvider;

    private Provider<AlbumPhotoDetailModel> modelProvider;

    private Provider<PhotoDetailContract.PhotoDetailView> viewProvider;

    private Provider<AlbumPhotoDetailPresenter> presenterProvider;

    private DaggerAlbumPhotoDetailComponent(final Builder builder) {
        initialize(builder);
    }

    public static AlbumPhotoDetailComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The unchecked warning comes from the raw cast of modelProvider passed to the presenter
     * factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck makes the model lazy and single per component, and the presenter receives
        // this same model.
        this.modelProvider = DoubleCheck.provider(AlbumPhotoDetailModelFactory.create(repositoryManagerProvider, applicationProvider));
        // The view was checked non-null in build, so every get returns the caller's object.
        this.viewProvider = InstanceFactory.create(builder.view);
        // This presenter takes only the model and the view, no error handler or image loader.
        this.presenterProvider = DoubleCheck.provider(AlbumPhotoDetailPresenterFactory.create((Provider) modelProvider, viewProvider));
    }

    @Override
    public void inject(PhotoDetailActivity activity) {
        // Repeated injects on one component store the same presenter, since its provider caches
        // after the first get.
        injectPhotoDetailActivity(activity);
    }

    private PhotoDetailActivity injectPhotoDetailActivity(PhotoDetailActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    private static final class Builder implements AlbumPhotoDetailComponent.Builder {
        private AppComponent appComponent;

        private PhotoDetailContract.PhotoDetailView view;

        /**
         * AppComponent is checked first, so a builder missing both inputs reports the
         * AppComponent.
         */
        @Override
        public AlbumPhotoDetailComponent build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (this.view == null) {
                throw new IllegalStateException(PhotoDetailContract.PhotoDetailView.class.getCanonicalName() + " must be set");
            }
            return new DaggerAlbumPhotoDetailComponent(this);
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            // A null argument fails here with NullPointerException, before build is reached.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(final PhotoDetailContract.PhotoDetailView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Asks the AppComponent on every get and turns a null answer into NullPointerException with
     * the fixed message.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the repository manager, which only the model factory uses.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
