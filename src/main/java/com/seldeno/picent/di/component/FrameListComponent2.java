/*
 * Builds the object graph for two frame-list fragments by hand, in the shape Dagger generates.
 * builder() collects an AppComponent and a view, and build() checks that both are set before
 * calling the private constructor, which runs initialize to create every provider. The providers
 * backed by AppComponent ask it for a value on each get(). The model and presenter providers are
 * wrapped in DoubleCheck, so each component instance creates them only once. Both inject methods
 * store that single presenter into the fragment passed in, so two fragments injected from the same
 * component share one presenter and one model.
 */
package com.seldeno.picent.di.component;

import android.app.Application;

import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.mvp.model.FrameListModel;
import com.seldeno.picent.mvp.model.FrameListModelFactory;
import com.seldeno.picent.mvp.presenter.FrameListPresenter;
import com.seldeno.picent.mvp.presenter.FrameListPresenter_Factory;
import com.seldeno.picent.mvp.ui.fragment.BuyFrameListFragment;
import com.seldeno.picent.mvp.ui.fragment.FrameListFragment;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrameListComponent2 implements FrameListComponent {
  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck memoizes this provider: the first get() builds the model from the repository
   * manager, Gson and Application providers, and later calls return that same instance.
   */
  private Provider<FrameListModel> frameListModelProvider;

  /**
   * Returns the exact view object given to the builder on every get(); InstanceFactory neither
   * creates nor copies anything.
   */
  private Provider<FrameTemplateListContract.FrameTemplateListContractView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Memoized like the model provider, so every fragment injected through this component receives
   * the same presenter.
   */
  private Provider<FrameListPresenter> presenterProvider;

  private GsonProvider gsonProvider;

  /**
   * The only way to obtain the component, since the constructor is private; appComponent and view
   * must both be set before build().
   */
  public static FrameListComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is passed into a factory by its current field value, so a
   * field read before it is assigned would be handed over as null. The AppComponent-backed
   * providers come first because the model factory takes them, and the model provider is created
   * before the presenter factory that uses it.
   */
  private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.frameListModelProvider = DoubleCheck.provider(FrameListModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The model provider goes through a raw Provider cast, so its element type is not checked
        // by the compiler against the factory's parameter.
        this.presenterProvider = DoubleCheck.provider(FrameListPresenter_Factory.create((Provider) frameListModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
      }

  private BuyFrameListFragment injectBuyFrameListFragment(BuyFrameListFragment instance) {
    // The first injection makes the DoubleCheck provider create the presenter; later injections
    // get the cached one, which the framework's member injector then places into the fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  private FrameListFragment injectFrameListFragment(FrameListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void injectFrameList(FrameListFragment frameListFragment) {
    injectFrameListFragment(frameListFragment);
  }

  @Override
  public void inject(BuyFrameListFragment buyFrameListFragment) {
    injectBuyFrameListFragment(buyFrameListFragment);
  }

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * AppComponent or view.
   */
  private FrameListComponent2(Builder builder) {
    initialize(builder);
  }

  /**
   * Mutable holder for the two required inputs; because it is private, outside code sees it only
   * as FrameListComponent.Builder.
   */
  private static final class Builder implements FrameListComponent.Builder {
    private AppComponent appComponent;

    private FrameTemplateListContract.FrameTemplateListContractView view;

    @Override
    public FrameListComponent build() {
      // The setters already reject null through checkNotNull, so these checks fire only when a
      // setter was never called.
      if(appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if(view == null) {
        throw new IllegalStateException(FrameTemplateListContract.FrameTemplateListContractView.class.getCanonicalName() + " must be set");
      }
      return new FrameListComponent2(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException here instead of the error surfacing later in
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(FrameTemplateListContract.FrameTemplateListContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * This supplies the IRepositoryManager. The AppManager comes from AppManagerProvider.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Queries the AppComponent again on every call, with no caching at this level, and turns a
      // null result into a NullPointerException carrying this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Gson is looked up the same way on each get(), and a null result is rejected.
   */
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

  /**
   * Both the model factory and the presenter factory receive this one Application provider.
   */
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

  /**
   * Used only by the presenter factory; a null error handler from AppComponent fails on get().
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the presenter factory and fetched afresh from AppComponent on each get().
   */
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
   * Used only by the presenter factory; like the other providers it holds nothing but the
   * AppComponent reference.
   */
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
