/*
 * Supplies the presenter for MorningGreetFragment through MorningGreetComponent. A Builder gathers
 * the AppComponent and the greeting view, and build() refuses to proceed unless both are present.
 * initialize() adapts the AppComponent getters into Providers and memoizes a MorningGreetModel and
 * a MorningGreetPresenter with DoubleCheck. inject then passes the cached presenter to the base
 * fragment injector, so each fragment injected through the same component instance receives the
 * same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.MorningGreetingContract;
import com.seldeno.picent.mvp.model.MorningGreetModel;
import com.seldeno.picent.mvp.model.MorningGreetModelFactory;
import com.seldeno.picent.mvp.presenter.MorningGreetPresenter;
import com.seldeno.picent.mvp.presenter.MorningGreetPresenter_Factory;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MorningGreetComponentImpl implements MorningGreetComponent {
    /**
     * This constructor is private, so the only way in is Builder.build(), and every field is set
     * by initialize() before the component is handed out.
     */
    private MorningGreetComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Each call yields an unrelated Builder, and components from different builders keep their own
     * cached model and presenter.
     */
    public static MorningGreetComponent.Builder builder() {
        return new MorningGreetComponentImpl.Builder();
    }

    /**
     * Each create() reads the provider fields at call time, so the three providers must exist
     * before the model line and all six arguments before the presenter line. Otherwise a factory
     * would be built around null.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // On the first get(), DoubleCheck builds the model from the factory and stores it, and it
        // returns that stored object on every later get() within this component.
        this.modelProvider = DoubleCheck.provider(MorningGreetModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // Wraps the checked, non-null view, and get() always returns this exact object.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter is memoized in the same way. If inject is called on two
        // MorningGreetFragment instances through one component, the presenter is built during the
        // first call and the second fragment gets the same one.
        this.presenterProvider = DoubleCheck.provider(MorningGreetPresenter_Factory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * Both setters return the builder and overwrite any earlier value. build() reads the current
     * fields, so calling it twice gives two independent components.
     */
    private static final class Builder implements MorningGreetComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;

        private MorningGreetingContract.MorningGreetingView view;

        @Override
        public MorningGreetComponent build() {
            // A value that was never set fails here with an IllegalStateException naming the
            // missing type. A null argument is caught sooner, in the setter's checkNotNull, as a
            // NullPointerException.
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(MorningGreetingContract.MorningGreetingView.class.getCanonicalName() + " must be set");
            }
            return new MorningGreetComponentImpl(this);
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(MorningGreetingContract.MorningGreetingView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Calls AppComponent.repositoryManager() afresh on each get() and converts a null result into
     * a NullPointerException with the message shown. The remaining nested providers do the same
     * for gson, application, rxErrorHandler, imageLoader and appManager.
     */
    private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RepositoryManagerProvider repositoryManagerProvider;

    private static class GsonProvider implements javax.inject.Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private GsonProvider gsonProvider;

    private static class ApplicationProvider implements javax.inject.Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private ApplicationProvider applicationProvider;

    private javax.inject.Provider<MorningGreetModel> modelProvider;

    private javax.inject.Provider<MorningGreetingContract.MorningGreetingView> viewProvider;

    private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private static class ImageLoaderProvider implements javax.inject.Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private ImageLoaderProvider imageLoaderProvider;

    private static class AppManagerProvider implements javax.inject.Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private AppManagerProvider appManagerProvider;

    private javax.inject.Provider<MorningGreetPresenter> presenterProvider;

    /**
     * Only this first call in the component constructs the presenter, and later injections reuse
     * it.
     */
    @Override
    public void inject(MorningGreetFragment morningGreetFragment) {
        injectMorningGreetFragment(morningGreetFragment);
    }

    /**
     * Hands the cached presenter to BaseFragment_MembersInjector.injectMPresenter for this
     * fragment and returns that fragment.
     */
    private MorningGreetFragment injectMorningGreetFragment(MorningGreetFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }
}
