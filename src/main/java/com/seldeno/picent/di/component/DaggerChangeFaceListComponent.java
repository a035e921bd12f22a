/*
 * Wires a ChangeFaceListFragment to its presenter. A Builder collects an AppComponent and an
 * EffectTemplateContractView, and the private constructor runs initialize, which chains providers
 * together. Six small adapters fetch shared objects from the AppComponent on demand, and the view
 * is wrapped as a fixed instance. The model and presenter providers are wrapped in DoubleCheck, so
 * one component instance creates at most one of each. injectChangeFaceListFragment then pulls that
 * single presenter and stores it on the fragment, so build must succeed before any injection.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.EffectTemplateContract.EffectTemplateContractView;
import com.seldeno.picent.mvp.model.ChangeFaceListModel;
import com.seldeno.picent.mvp.model.ChangeFaceListModelFactory;
import com.seldeno.picent.mvp.presenter.ChangeFaceListPresenter;
import com.seldeno.picent.mvp.presenter.ChangeFaceListPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceListFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerChangeFaceListComponent implements ChangeFaceListComponent {
    /**
     * The AppComponent adapters hold no object of their own. They are kept as fields so initialize
     * can pass the same adapter to more than one factory; for example, applicationProvider goes to
     * both the model and the presenter.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Scoped through DoubleCheck in initialize: the first get() builds the model, and every later
     * call returns that same object.
     */
    private Provider<ChangeFaceListModel> modelProvider;

    private Provider<EffectTemplateContractView> viewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    /**
     * Also DoubleCheck-scoped, so every fragment injected through one component instance receives
     * the same presenter, which is tied to the single view given to the builder.
     */
    private Provider<ChangeFaceListPresenter> presenterProvider;

    /**
     * This is the only way in from outside, because the constructor is private; callers see only
     * the interface type, never the concrete Builder.
     */
    public static ChangeFaceListComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory call captures the provider fields as they are at that
     * moment, so the three model inputs must be assigned before the model factory is created, and
     * all six presenter inputs before the presenter factory; creating either one earlier would
     * hand it a null.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(ChangeFaceListModelFactory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // InstanceFactory returns builder.view on every get(); build has already guaranteed that
        // it is non-null.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter receives the same applicationProvider instance that the model got, so both
        // resolve to appComponent.application() whenever asked.
        this.presenterProvider = DoubleCheck.provider(ChangeFaceListPresenterFactory.create((Provider) this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    /**
     * DoubleCheck is lazy, so the get() below creates the presenter on the first injection and
     * returns the cached one afterwards.
     */
    private ChangeFaceListFragment injectFragment(ChangeFaceListFragment instance) {
        // hands the presenter to the fragment
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void injectChangeFaceListFragment(ChangeFaceListFragment instance) {
        injectFragment(instance);
    }

    /**
     * Private, so instances come only from Builder.build; as a result, initialize never sees a
     * missing appComponent or view.
     */
    private DaggerChangeFaceListComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Each build call creates a separate component with its own model and presenter, using
     * whatever values were last set on this builder.
     */
    private static final class Builder implements ChangeFaceListComponent.Builder {
        private EffectTemplateContractView view;

        private com.jess.arms.di.component.AppComponent appComponent;

        @Override
        public ChangeFaceListComponent build() {
            // Checked before the view, so a builder missing both reports the AppComponent first. A
            // called setter can never leave null here, because it rejects null itself.
            if(appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if(view == null) {
                throw new IllegalStateException(EffectTemplateContractView.class.getCanonicalName() + " must be set");
            }
            return new DaggerChangeFaceListComponent(this);
        }

        @Override
        public Builder view(EffectTemplateContractView view) {
            // Fails fast with a NullPointerException at the call site; the IllegalStateException
            // in build therefore only signals a setter that was never called.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Forwards get() to one AppComponent method and caches nothing, so each call asks the
     * AppComponent again.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            // A null from the AppComponent becomes a NullPointerException carrying this message
            // instead of flowing into the model factory.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
