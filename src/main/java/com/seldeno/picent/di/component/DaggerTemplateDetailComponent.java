/*
 * Turns an AppComponent and a TemplateDetailContract.View into a TemplateDetailPresenter that is
 * set on TemplateDetailActivity. The Builder collects both inputs, and build() refuses to go on
 * without either. The private constructor then runs initialize, which chains providers: three
 * adapters read IRepositoryManager, Gson and Application from the AppComponent, a
 * DoubleCheck-wrapped model factory is fed by those adapters, and a DoubleCheck-wrapped presenter
 * factory is fed by the model and view providers. Nothing is constructed until inject asks for the
 * presenter; from then on the component hands out that same presenter.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.seldeno.picent.mvp.contract.TemplateDetailContract;
import com.seldeno.picent.mvp.model.VideoTemplateDetailModel;
import com.seldeno.picent.mvp.model.VideoTemplateDetailModelFactory;
import com.seldeno.picent.mvp.presenter.TemplateDetailPresenter;
import com.seldeno.picent.mvp.presenter.TemplateDetailPresenterFactory;
import com.seldeno.picent.mvp.ui.activity.TemplateDetailActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Component of TemplateDetailActivity: one VideoTemplateDetailModel and one TemplateDetailPresenter
 * per instance.
 */
public final class DaggerTemplateDetailComponent implements TemplateDetailComponent {
    /**
     * The three adapter fields hold only the AppComponent; they ask it for their object on each
     * get, not when they are assigned.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private Provider<VideoTemplateDetailModel> modelProvider;

    /**
     * InstanceFactory returns the very view passed to the builder on every get.
     */
    private Provider<TemplateDetailContract.View> viewProvider;

    private Provider<TemplateDetailPresenter> presenterProvider;

    private DaggerTemplateDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static TemplateDetailComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The adapters must already be assigned here, because the factory keeps the provider
        // objects it is given. DoubleCheck then makes every get after the first return the same
        // model.
        this.modelProvider = DoubleCheck.provider(VideoTemplateDetailModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        // The raw Provider cast lets the model provider stand where the factory's parameter has a
        // different type argument. The unchecked suppression on this method covers that cast.
        this.presenterProvider = DoubleCheck.provider(TemplateDetailPresenterFactory.create((Provider) modelProvider, viewProvider));
    }

    @Override
    public void inject(TemplateDetailActivity templateDetailActivity) {
        injectTemplateDetailActivity(templateDetailActivity);
    }

    /**
     * Because presenterProvider is DoubleCheck-wrapped, a second inject through this component
     * hands over the same presenter, still bound to the builder's view.
     */
    private TemplateDetailActivity injectTemplateDetailActivity(TemplateDetailActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * A setter given null throws a NullPointerException from checkNotNull at once. build() catches
     * a setter that was never called, with an IllegalStateException naming the missing type.
     */
    private static final class Builder implements TemplateDetailComponent.Builder {
        private AppComponent appComponent;

        private TemplateDetailContract.View view;

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder view(TemplateDetailContract.View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public TemplateDetailComponent build() {
            // Example: appComponent(app) alone and then build() passes this check and throws at
            // the view check, naming TemplateDetailContract.View.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(TemplateDetailContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerTemplateDetailComponent(this);
        }
    }

    /**
     * Reads repositoryManager from the AppComponent on every get, without caching, and throws
     * NullPointerException with the given message if it gets null. GsonProvider and
     * ApplicationProvider work the same way for gson() and application().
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
}
