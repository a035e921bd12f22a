/*
 * Builds the object graph for VipActivity2. A builder collects an AppComponent and a VipView, then
 * initialize wires providers that draw shared services from that AppComponent into one cached
 * Vip2Model and one cached VipPresenter2. inject then puts that presenter into the activity.
 * Callers go builder(), then setAppComponent and setView in either order, then build and inject,
 * and build refuses to run while either input is missing.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.welbetro.album.model.Vip2Model;
import com.welbetro.album.model.Vip2ModelFactory;
import com.welbetro.album.presenter.VipPresenter2;
import com.welbetro.album.presenter.VipPresenter2_Factory;
import com.welbetro.album.ui.activity.VipActivity2;

import app.mvp.contract.VipContract.VipView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerVipActivity2Component implements VipActivity2Component {
    /**
     * DoubleCheck-wrapped, so the first get() builds the model and every later get() on this
     * component returns that same object.
     */
    private Provider<Vip2Model> vip2ModelProvider;

    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Always hands back the exact VipView given to setView and never creates a view of its own.
     */
    private Provider<VipView> vipModuleProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppServiceProvider appServiceProvider;

    /**
     * Also DoubleCheck-cached, so there is one presenter per component and two activities injected
     * through one component would share it.
     */
    private Provider<VipPresenter2> presenterProvider;

    /**
     * The concrete builder is private, so callers only reach it through the
     * VipActivity2Component.Builder interface.
     */
    public static VipActivity2Component.Builder builder() {
        return new Builder();
    }

    /**
     * Each provider must exist before it is passed to a factory. The three model inputs come
     * first, then the model, then the rest of the presenter's inputs, and finally the presenter.
     * DoubleCheck does not call the wrapped factory until its first get().
     */
    private void initialize(final Builder builder) {
        this.appManagerProvider =
                new AppManagerProvider(builder.appComponent);
        this.gsonProvider =
                new GsonProvider(builder.appComponent);
        this.applicationProvider =
                new ApplicationProvider(builder.appComponent);
        this.vip2ModelProvider =
                DoubleCheck.provider(Vip2ModelFactory.create(appManagerProvider,
                        gsonProvider,
                        applicationProvider));
        this.vipModuleProvider = InstanceFactory.create(builder.module);
        this.rxErrorHandlerProvider =
                new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider =
                new ImageLoaderProvider(builder.appComponent);
        this.appServiceProvider =
                new AppServiceProvider(builder.appComponent);
        this.presenterProvider =
                DoubleCheck.provider(VipPresenter2_Factory.create(
                        (Provider) vip2ModelProvider,
                        vipModuleProvider,
                        rxErrorHandlerProvider,
                        applicationProvider,
                        imageLoaderProvider,
                        appServiceProvider));
    }

    private VipActivity2 injectVipActivity2(VipActivity2 instance) {
        // On the first call, DoubleCheck builds the presenter through VipPresenter2_Factory and
        // the providers handed to it. Later calls reuse that instance, which BaseActivity's
        // members injector stores on the activity.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(VipActivity2 activity) {
        injectVipActivity2(activity);
    }

    /**
     * Private, so the only way in is build(), which has already checked both inputs.
     */
    private DaggerVipActivity2Component(Builder builder) {
        initialize(builder);
    }

    private static final class Builder implements VipActivity2Component.Builder {
        private AppComponent appComponent;

        private VipView module;

        @Override
        public VipActivity2Component build() {
            // For example, calling build() after setView but without setAppComponent throws
            // IllegalStateException naming AppComponent before any provider exists.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(VipView.class.getCanonicalName() + " must be set");
            }
            return new DaggerVipActivity2Component(this);
        }

        @Override
        public Builder setAppComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException here rather than at build(), and calling
            // a setter again simply replaces the earlier value.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setView(VipView view) {
            this.module = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Each of these small providers keeps the AppComponent, asks it again on every get() and
     * caches nothing, and a null answer throws NullPointerException with the message shown.
     */
    private static class AppManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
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

    /**
     * Supplies AppManager from appComponent.appManager(), whereas AppManagerProvider supplies
     * IRepositoryManager, and only this one goes to the presenter factory as its last argument.
     */
    private static class AppServiceProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
