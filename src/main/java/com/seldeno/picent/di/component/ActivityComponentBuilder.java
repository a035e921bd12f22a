/*
 * Hand-built injector shared by ThemePageActivity and PhotoSelectActivity: the builder collects
 * the AppComponent plus a ThemePageView, a PhotoSelectView or both, and the constructor runs
 * initialize once to wire providers. initialize wraps six AppComponent accessors in small
 * adapters, then, for each view that was given, builds a lazy single-instance model provider, a
 * provider for the view object and a lazy single-instance presenter provider over them. inject
 * pulls that presenter and stores it into the screen through BaseActivity_MembersInjector. A
 * screen can be injected only if its own view reached the builder, because the other screen's
 * three providers are never assigned.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.seldeno.picent.mvp.contract.PhotoSelectContract;
import com.seldeno.picent.mvp.contract.ThemePageContract;
import com.seldeno.picent.mvp.model.PhotoSelectModel;
import com.seldeno.picent.mvp.model.PhotoSelectModelFactory;
import com.seldeno.picent.mvp.model.ThemePageModel;
import com.seldeno.picent.mvp.model.ThemePageModelFactory;
import com.seldeno.picent.mvp.presenter.PhotoSelectPresenter;
import com.seldeno.picent.mvp.presenter.PhotoSelectPresenterFactory;
import com.seldeno.picent.mvp.presenter.ThemePagePresenter;
import com.seldeno.picent.mvp.presenter.ThemePagePresenterFactory;
import com.seldeno.picent.mvp.ui.activity.PhotoSelectActivity;
import com.seldeno.picent.mvp.ui.activity.ThemePageActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The component of ThemePageActivity and PhotoSelectActivity: both build it under this name and
 * pass themselves as the view. It builds the model and presenter of the screen whose view was
 * given, from the AppComponent, and hands the presenter to that screen.
 */
public final class ActivityComponentBuilder {
    /**
     * Assigned only when a ThemePageView was given; DoubleCheck keeps one model per component,
     * which the presenter receives.
     */
    private Provider<ThemePageModel> themePageModelProvider;

    /**
     * Wraps the caller's ThemePageView, so every get returns that same object.
     */
    private Provider<ThemePageContract.ThemePageView> themePageViewProvider;

    private Provider<ThemePagePresenter> themePagePresenterProvider;

    /**
     * Stays null unless a PhotoSelectView was passed to the builder, like the two photo-select
     * providers after it.
     */
    private Provider<PhotoSelectModel> photoSelectModelProvider;

    private Provider<PhotoSelectContract.PhotoSelectView> photoSelectViewProvider;

    private Provider<PhotoSelectPresenter> photoSelectPresenterProvider;

    /**
     * These six adapters are created whichever view was given; each get asks the AppComponent
     * again instead of caching.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked the inputs.
     */
    private ActivityComponentBuilder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The unchecked warning comes from the raw Provider casts used to pass model and view
     * providers to the presenter factories.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Both branches run when both views were set; with one view, only that screen's providers
        // exist. Example: view(themePageActivity) alone leaves the three photoSelect providers
        // null.
        if (builder.themePageView != null) {
            // DoubleCheck delays building the model to the first get and then returns the same
            // instance every time.
            this.themePageModelProvider = DoubleCheck.provider(ThemePageModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
            // The builder has already rejected null, so this provider always holds a real view.
            this.themePageViewProvider = InstanceFactory.create(builder.themePageView);
            // The presenter takes model, view, error handler, Application, image loader and app
            // manager; it is built on first get, which the first inject triggers.
            this.themePagePresenterProvider = DoubleCheck.provider(ThemePagePresenterFactory.create((Provider) themePageModelProvider, (Provider) themePageViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
        }
        if (builder.photoSelectView != null) {
            // The photo-select model takes only the repository manager, while the theme page model
            // also takes Gson and the Application.
            this.photoSelectModelProvider = DoubleCheck.provider(PhotoSelectModelFactory.create(repositoryManagerProvider));
            this.photoSelectViewProvider = InstanceFactory.create(builder.photoSelectView);
            // This presenter takes only its model and view.
            this.photoSelectPresenterProvider = DoubleCheck.provider(PhotoSelectPresenterFactory.create((Provider) photoSelectModelProvider, photoSelectViewProvider));
        }
    }

    /**
     * Requires that a ThemePageView was passed to the builder, since only then is the presenter
     * provider assigned.
     */
    public void inject(ThemePageActivity activity) {
        injectThemePageActivity(activity);
    }

    /**
     * Requires that a PhotoSelectView was passed to the builder.
     */
    public void inject(PhotoSelectActivity activity) {
        injectPhotoSelectActivity(activity);
    }

    private ThemePageActivity injectThemePageActivity(ThemePageActivity instance) {
        // Repeated calls on one component store the same presenter, because the provider caches
        // it.
        BaseActivity_MembersInjector.injectMPresenter(instance, themePagePresenterProvider.get());
        return instance;
    }

    private PhotoSelectActivity injectPhotoSelectActivity(PhotoSelectActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, photoSelectPresenterProvider.get());
        return instance;
    }

    /**
     * Takes the AppComponent and the view of one screen; build() needs both.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private ThemePageContract.ThemePageView themePageView;

        private PhotoSelectContract.PhotoSelectView photoSelectView;

        private Builder() {
        }

        /**
         * Null fails here at once with NullPointerException, so build only has to check whether
         * the setter was called.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder view(ThemePageContract.ThemePageView view) {
            // Overload resolution picks the screen from the argument's static type; calling the
            // same overload twice keeps the last view.
            this.themePageView = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder view(PhotoSelectContract.PhotoSelectView view) {
            this.photoSelectView = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * Throws IllegalStateException when the AppComponent or every view is missing; either view
         * alone passes the second check.
         */
        public ActivityComponentBuilder build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (themePageView == null && photoSelectView == null) {
                throw new IllegalStateException("view must be set");
            }
            return new ActivityComponentBuilder(this);
        }
    }

    /**
     * Each adapter forwards get to one AppComponent accessor and throws NullPointerException with
     * the fixed message when the accessor returns null.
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
