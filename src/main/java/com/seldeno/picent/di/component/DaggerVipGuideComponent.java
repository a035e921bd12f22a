/*
 * Builds the graph that gives a VipGuidePresenter to VipGuideActivity. The Builder needs an
 * AppComponent and a VipOrderContract.VipOrderView. initialize makes adapters reading app-wide
 * objects from the AppComponent, a DoubleCheck-cached VipGuideModel over three of them, and a
 * cached presenter over the model, the view and the other adapters. The single inject method
 * stores that presenter in the activity, so repeated injections through one component yield the
 * same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.VipOrderContract;
import com.seldeno.picent.mvp.model.VipGuideModel;
import com.seldeno.picent.mvp.model.VipGuideModel_Factory;
import com.seldeno.picent.mvp.presenter.VipGuidePresenter;
import com.seldeno.picent.mvp.presenter.VipGuidePresenter_Factory;
import com.seldeno.picent.mvp.ui.activity.VipGuideActivity;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Obtained only through builder() and used as a VipGuideComponent.
 */
public final class DaggerVipGuideComponent implements VipGuideComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    /**
     * The cached model; it is built on the first get() and reused afterwards.
     */
    private Provider<VipGuideModel> vipGuideModelProvider;

    /**
     * Hands back the view registered on the Builder every time.
     */
    private Provider<VipOrderContract.VipOrderView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * The one presenter this component creates, reused on every injection.
     */
    private Provider<VipGuidePresenter> vipGuidePresenterProvider;

    private DaggerVipGuideComponent(Builder builder) {
        initialize(builder);
    }

    public static VipGuideComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Suppresses the unchecked warning from passing vipGuideModelProvider as a raw Provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The model factory is given these provider objects directly, so they must be assigned
        // before it is created.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.vipGuideModelProvider =
                DoubleCheck.provider(
                        VipGuideModel_Factory.create(
                                this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // builder.view is non-null here, because build() stops earlier otherwise.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Built after everything it depends on; assigning it earlier would capture null provider
        // fields.
        this.vipGuidePresenterProvider =
                DoubleCheck.provider(
                        VipGuidePresenter_Factory.create(
                                (Provider) vipGuideModelProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void injectVipGuideActivity(VipGuideActivity vipGuideActivity) {
        // The only injection entry point; it delegates to injectVipGuideActivity2.
        injectVipGuideActivity2(vipGuideActivity);
    }

    /**
     * This goes through BaseActivity_MembersInjector, where the fragment components use BaseFragment_MembersInjector. The
     * first call creates the presenter and its model.
     */
    private VipGuideActivity injectVipGuideActivity2(VipGuideActivity instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, vipGuidePresenterProvider.get());
        return instance;
    }

    /**
     * Both values must be set before build(); each setter can be called again to replace its
     * value.
     */
    private static final class Builder implements VipGuideComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private VipOrderContract.VipOrderView view;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            // A null argument throws a NullPointerException right away.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(VipOrderContract.VipOrderView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public VipGuideComponent build() {
            // Fires only when appComponent(...) was never called.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }

            // The message names VipOrderContract.VipOrderView as the missing binding.
            if (view == null) {
                throw new IllegalStateException(VipOrderContract.VipOrderView.class.getCanonicalName() + " must be set");
            }

            // The builder's fields are read once during construction.
            return new DaggerVipGuideComponent(this);
        }
    }

    /**
     * Queries appManager() on every get() and stores nothing but the component reference.
     */
    private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            // A null from the app component becomes a NullPointerException with this message.
            return Preconditions.checkNotNull(
                    appComponent.appManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(
                    appComponent.imageLoader(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(
                    appComponent.rxErrorHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by both the model and the presenter factories; the other adapters feed only one of
     * them.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(
                    appComponent.application(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(
                    appComponent.gson(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only by the model factory, like the Gson adapter.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return Preconditions.checkNotNull(
                    appComponent.repositoryManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
