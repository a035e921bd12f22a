/*
 * Implements a Dagger-style component for the buy fragment. A Builder gathers the app-wide
 * AppComponent and the screen's view, and build() refuses to continue unless both are present. The
 * private constructor then runs initialize() once. That creates small providers that each pull one
 * shared service out of the AppComponent, plus two DoubleCheck-wrapped providers for the BuyModel
 * and the BuyPresenter. inject() completes the path by storing this component's single presenter
 * on the fragment through the base fragment's members injector.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract;
import com.seldeno.picent.mvp.model.BuyModel;
import com.seldeno.picent.mvp.model.BuyModelFactory;
import com.seldeno.picent.mvp.presenter.BuyPresenter;
import com.seldeno.picent.mvp.presenter.BuyPresenterFactory;
import com.seldeno.picent.mvp.ui.fragment.BuyFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BuyFragmentComponent implements BuyComponent {
    /**
     * Caches one BuyModel per component instance, and the presenter factory reads the model
     * through this provider.
     */
    private Provider<BuyModel> buyModelProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<BuyPresenter> buyPresenterProvider;
    /**
     * Returns the same view object that was given to Builder.view() on every call.
     */
    private Provider<SimpleContract.SimpleContractView> moduleProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private ApplicationProvider applicationProvider;
    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    /**
     * Only Builder.build() reaches this, after checking both inputs, so initialize() reads the
     * builder fields without its own null checks.
     */
    private BuyFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static BuyComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Each create() call receives whatever the fields hold at that moment, so every provider a
     * factory needs is assigned above it. Moving the model or presenter line earlier would pass
     * null references into the factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // DoubleCheck memoizes the factory: the first get() asks it for a model, and later calls
        // return that same object.
        this.buyModelProvider = DoubleCheck.provider(BuyModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // The builder has already guaranteed this view is non-null, so the wrapped instance is a
        // real view.
        this.moduleProvider = InstanceFactory.create(builder.module);

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // The raw Provider cast lets the model provider pass without generic type checks. The
        // presenter is cached like the model, so every injection made by one component shares one
        // presenter.
        this.buyPresenterProvider = DoubleCheck.provider(BuyPresenterFactory.create((Provider) buyModelProvider, moduleProvider,
                rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

    }

    /**
     * Calling this again, or for another fragment with the same component, hands over the same
     * cached presenter rather than a new one.
     */
    @Override
    public void inject(BuyFragment buyFragment) {
        injectBuyFragment(buyFragment);
    }


    /**
     * Returns its argument for chaining. The get() call below is where the cached presenter is
     * first created if no earlier injection did so.
     */
    private BuyFragment injectBuyFragment(BuyFragment buyFragment) {
        // inject the presenter into the fragment
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(buyFragment, buyPresenterProvider.get());
        return buyFragment;
    }

    /**
     * Setters may be called in any order and repeatedly, with the last value kept. A null argument
     * throws NullPointerException at once rather than at build().
     */
    private static final class Builder implements BuyComponent.Builder {
        private com.jess.arms.di.component.AppComponent appComponent;
        private SimpleContract.SimpleContractView module;

        @Override
        public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(SimpleContract.SimpleContractView view) {
            this.module = Preconditions.checkNotNull(view);
            return this ;
        }

        /**
         * Checks the AppComponent first, so when both are missing the error names AppComponent.
         * Each successful call builds a separate component with its own cached model and
         * presenter.
         */
        @Override
        public BuyComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            if (module == null) {
                throw new IllegalStateException(SimpleContract.SimpleContractView.class.getCanonicalName() + " must be set");
            }
            return new BuyFragmentComponent(this);
        }

    }

    /**
     * Keeps only the AppComponent reference and asks it again on each get(), with no caching here.
     * A null answer becomes a NullPointerException carrying the message below.
     */
    private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The Gson, Application, RxErrorHandler, ImageLoader and AppManager providers below follow the
     * same pattern, each wrapping one AppComponent accessor. Gson feeds only the model factory.
     */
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

    /**
     * Application is passed to both the model and the presenter factories, so both read it through
     * this one provider object.
     */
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

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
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

    /**
     * Supplies the AppComponent's AppManager to the presenter factory, which is its only user in
     * this component.
     */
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
