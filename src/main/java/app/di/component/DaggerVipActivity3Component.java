/*
 * Builds the object graph for VipActivity3, wired exactly like the VipActivity2 graph with the
 * same model and presenter types. The builder takes an AppComponent and a VipView, then initialize
 * chains providers from AppComponent services into a single cached Vip2Model and a single cached
 * VipPresenter2. inject then sets that presenter on the activity. The order is builder(), both
 * setters, build, then inject, and build rejects a missing input.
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
import com.welbetro.album.ui.activity.VipActivity3;

import app.mvp.contract.VipContract.VipView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerVipActivity3Component implements VipActivity3Component {
    /**
     * DoubleCheck-wrapped, so the model is built on the first get() and the same instance is
     * returned afterwards for this component.
     */
    private Provider<Vip2Model> vip2ModelProvider;

    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Returns exactly the VipView passed to setView on every get().
     */
    private Provider<VipView> vipModuleProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppServiceProvider appServiceProvider;

    /**
     * Cached per component, so injecting twice through one component yields the same presenter
     * both times.
     */
    private Provider<VipPresenter2> presenterProvider;

    /**
     * Returns a new builder seen only through VipActivity3Component.Builder, since the
     * implementing class is private.
     */
    public static VipActivity3Component.Builder builder() {
        return new Builder();
    }

    /**
     * The order is required, because a factory can only receive providers that already exist:
     * model inputs, then the model, then the remaining presenter inputs, then the presenter.
     * DoubleCheck defers calling the wrapped factory until the first get().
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

    private VipActivity3 injectVipActivity3(VipActivity3 instance) {
        // On the first call, DoubleCheck builds the presenter via VipPresenter2_Factory and the
        // providers given to it. Later calls reuse it, and BaseActivity's members injector assigns
        // it to the activity.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(VipActivity3 activity) {
        injectVipActivity3(activity);
    }

    /**
     * Only build() can reach this constructor, after confirming that both appComponent and module
     * are set.
     */
    private DaggerVipActivity3Component(Builder builder) {
        initialize(builder);
    }

    private static final class Builder implements VipActivity3Component.Builder {
        private AppComponent appComponent;

        private VipView module;

        @Override
        public VipActivity3Component build() {
            // For example, a builder given only an AppComponent passes this check and then throws
            // IllegalStateException naming VipView below.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(VipView.class.getCanonicalName() + " must be set");
            }
            return new DaggerVipActivity3Component(this);
        }

        @Override
        public Builder setAppComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException immediately, and repeated calls keep the
            // last value.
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
     * These providers keep the AppComponent and query it afresh on each get() without caching, and
     * a null result throws NullPointerException carrying the message shown.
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
     * Supplies AppManager via appComponent.appManager(), while AppManagerProvider supplies
     * IRepositoryManager, and only this one reaches the presenter factory.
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
