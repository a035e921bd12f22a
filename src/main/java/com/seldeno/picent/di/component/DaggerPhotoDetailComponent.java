/*
 * Implements PhotoDetailComponent by building one PhotoDetailPresenter and one PhotoDetailModel,
 * then placing that presenter into any of four detail activities. The builder requires an
 * AppComponent and a MatchTemplateView, and build throws if either is missing. initialize, run
 * from the constructor, creates all the providers. Because the model and presenter are memoized,
 * every activity injected through the same component instance shares one presenter, and that
 * presenter talks to the single view given to the builder.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.MatchTemplateContract;
import com.seldeno.picent.mvp.model.PhotoDetailModel;
import com.seldeno.picent.mvp.model.PhotoDetailModelFactory;
import com.seldeno.picent.mvp.presenter.PhotoDetailPresenter;
import com.seldeno.picent.mvp.presenter.PhotoDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.DonePhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity2;
import com.seldeno.picent.mvp.ui.activity.WXPhotoDetailActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerPhotoDetailComponent implements PhotoDetailComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Memoized in initialize, so there is one model per component instance.
     */
    private Provider<PhotoDetailModel> modelProvider;

    /**
     * Holds the one view passed to the builder; every activity injected through this component
     * gets a presenter tied to this same view.
     */
    private Provider<MatchTemplateContract.MatchTemplateView> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private Provider<PhotoDetailPresenter> presenterProvider;

    /**
     * Returns a builder; both appComponent and view must be set before build, or it throws
     * IllegalStateException.
     */
    public static PhotoDetailComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. Factories capture the provider fields handed to them, so
     * the model's inputs come before the model, and the model and view come before the presenter.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // The first get builds the model from the repository manager, Gson and Application; later
        // gets return that same object.
        this.modelProvider = DoubleCheck.provider(PhotoDetailModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // Wraps the existing view, so each get returns the instance held by the builder.
        this.viewProvider = InstanceFactory.create(builder.photoDetailView);

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // The presenter is memoized, so all four activity types injected through one component
        // share a single presenter.
        this.presenterProvider = DoubleCheck.provider(PhotoDetailPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void inject(CommonPhotoDetailActivity commonPhotoDetailActivity) {
        injectCommonPhotoDetailActivity2(commonPhotoDetailActivity);
    }

    /**
     * This override is named injectPhotoDetailActivity2 after the interface method, and it hands
     * off to the private helper injectPhotoDetailActivity22.
     */
    @Override
    public void injectPhotoDetailActivity2(PhotoDetailActivity2 photoDetailActivity) {
        injectPhotoDetailActivity22(photoDetailActivity);
    }

    @Override
    public void inject(DonePhotoDetailActivity donePhotoDetailActivity) {
        injectDonePhotoDetailActivity2(donePhotoDetailActivity);
    }

    @Override
    public void injectWXPhotoDetailActivity(WXPhotoDetailActivity wxPhotoDetailActivity) {
        injectWXPhotoDetailActivity2(wxPhotoDetailActivity);
    }

    /**
     * Sets mPresenter through BaseActivity's members injector. Whichever of the four helpers runs
     * first creates the presenter and model, and the other helpers reuse them.
     */
    private CommonPhotoDetailActivity injectCommonPhotoDetailActivity2(CommonPhotoDetailActivity commonPhotoDetailActivity) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(commonPhotoDetailActivity, presenterProvider.get());
        return commonPhotoDetailActivity;
    }

    private PhotoDetailActivity2 injectPhotoDetailActivity22(PhotoDetailActivity2 photoDetailActivity) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(photoDetailActivity, presenterProvider.get());
        return photoDetailActivity;
    }

    private DonePhotoDetailActivity injectDonePhotoDetailActivity2(DonePhotoDetailActivity donePhotoDetailActivity) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(donePhotoDetailActivity, presenterProvider.get());
        return donePhotoDetailActivity;
    }

    private WXPhotoDetailActivity injectWXPhotoDetailActivity2(WXPhotoDetailActivity wxPhotoDetailActivity) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(wxPhotoDetailActivity, presenterProvider.get());
        return wxPhotoDetailActivity;
    }

    /**
     * Private, so instances come only from Builder.build once both inputs have been checked.
     */
    private DaggerPhotoDetailComponent(final Builder builder) {
        initialize(builder);
    }

    /**
     * Setters reject null at once, and build rejects any input left unset.
     */
    private static final class Builder implements PhotoDetailComponent.Builder {
        private AppComponent appComponent;

        private MatchTemplateContract.MatchTemplateView photoDetailView;

        @Override
        public PhotoDetailComponent build() {
            // AppComponent is checked first, so its message appears when both inputs are missing.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (this.photoDetailView == null) {
                throw new IllegalStateException(MatchTemplateContract.MatchTemplateView.class.getCanonicalName() + " must be set");
            }
            return new DaggerPhotoDetailComponent(this);
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(final MatchTemplateContract.MatchTemplateView view) {
            this.photoDetailView = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Calls appComponent.appManager() on every get without caching, and throws
     * NullPointerException if it returns null.
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gives the presenter factory the image loader, read fresh from AppComponent on each get.
     */
    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gives the presenter factory the RxErrorHandler, read from AppComponent on each get.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * One instance is shared by the model factory and the presenter factory.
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
     * Used only by the model factory; a null Gson from AppComponent fails here.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the repository manager to the model factory and rejects null.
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
