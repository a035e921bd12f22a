/*
 * Implements AgeChangeEditComponent by wiring an EffectEditPresenter and its EffectEditModel, then
 * placing that presenter into either of two activities. The builder collects an AppComponent and a
 * BitmapToStringView, and build rejects either one if it is missing. The private constructor then
 * runs initialize, which creates every provider once. The six small nested providers read shared
 * objects from the AppComponent each time they are asked. The model and presenter providers are
 * memoized, so every injection done through one component instance shares a single presenter and a
 * single model.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.BitmapToStringContract;
import com.seldeno.picent.mvp.model.EffectEditModel;
import com.seldeno.picent.mvp.model.EffectEditModelFactory;
import com.seldeno.picent.mvp.presenter.EffectEditPresenter;
import com.seldeno.picent.mvp.presenter.EffectEditPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.AgeChangeEditActivity;
import com.seldeno.picent.mvp.ui.activity.EffectEditActivity;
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

public final class DaggerEffectEditComponent implements AgeChangeEditComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Assigned in initialize as a memoizing provider, so the presenter factory always sees one
     * model per component instance.
     */
    private Provider<EffectEditModel> modelProvider;

    private Provider<BitmapToStringContract.BitmapToStringView> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private Provider<EffectEditPresenter> presenterProvider;

    /**
     * Callers chain appComponent and view on the returned builder, then call build; leaving out
     * either one makes build throw IllegalStateException.
     */
    public static AgeChangeEditComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Called once, from the constructor. The order matters because each factory captures the
     * provider fields handed to it: the model's three dependencies must exist before the model,
     * and the model and view must exist before the presenter, or a factory would capture null.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // DoubleCheck.provider caches the first result: the first get builds the model from the
        // repository manager, Gson and Application, and every later get returns that same object.
        this.modelProvider = DoubleCheck.provider(EffectEditModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

        // The view already exists, so it is wrapped instead of created; each get returns the
        // instance that was given to the builder.
        this.viewProvider = InstanceFactory.create(builder.effectEditView);

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // The presenter is memoized too, so injecting AgeChangeEditActivity and then
        // EffectEditActivity through one component gives both the same presenter, and through it
        // the same model.
        this.presenterProvider = DoubleCheck.provider(EffectEditPresenterFactory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void inject(AgeChangeEditActivity ageChangeEditActivity) {
        injectAgeChangeEditActivity2(ageChangeEditActivity);
    }

    @Override
    public void inject(EffectEditActivity effectEditActivity) {
        injectEffectEditActivity2(effectEditActivity);
    }

    /**
     * Sets the activity's mPresenter field through BaseActivity's members injector; the first
     * presenterProvider.get in this component creates the presenter and the model, and later calls
     * reuse them.
     */
    private AgeChangeEditActivity injectAgeChangeEditActivity2(AgeChangeEditActivity ageChangeEditActivity) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(ageChangeEditActivity, presenterProvider.get());
        return ageChangeEditActivity;
    }

    private EffectEditActivity injectEffectEditActivity2(EffectEditActivity effectEditActivity) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(effectEditActivity, presenterProvider.get());
        return effectEditActivity;
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked that both
     * inputs are present.
     */
    private DaggerEffectEditComponent(final Builder builder) {
        initialize(builder);
    }

    /**
     * Holds the two required inputs. The setters reject null at once through checkNotNull, and
     * build rejects any input that was never set.
     */
    private static final class Builder implements AgeChangeEditComponent.Builder {
        private AppComponent appComponent;

        private BitmapToStringContract.BitmapToStringView effectEditView;

        @Override
        public AgeChangeEditComponent build() {
            // The checks run in this order, so when both inputs are missing the message names
            // AppComponent.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (this.effectEditView == null) {
                throw new IllegalStateException(BitmapToStringContract.BitmapToStringView.class.getCanonicalName() + " must be set");
            }
            return new DaggerEffectEditComponent(this);
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(final BitmapToStringContract.BitmapToStringView view) {
            this.effectEditView = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Calls appComponent.appManager() on every get instead of caching the result, and turns a null
     * return into a NullPointerException carrying the message below.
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
     * Same pattern for the image loader: it reads from AppComponent on each get and rejects null.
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
     * Reads the RxErrorHandler from AppComponent on each get; the presenter factory receives this
     * provider, not a value.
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
     * Supplies the Application both to the model factory and to the presenter factory; one
     * provider instance is shared by the two.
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
     * Gson is passed only to the model factory, and it is fetched from AppComponent each time it
     * is requested.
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
     * Gives the model factory the repository manager from AppComponent; a null return fails with
     * NullPointerException instead of reaching the model.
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
