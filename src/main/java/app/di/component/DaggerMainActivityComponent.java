/*
 * Builds the object graph that gives MainActivity its presenter. A caller takes builder(),
 * supplies an AppComponent and a HomeContract.HomeView, and build() checks both before the
 * constructor runs initialize. initialize wraps each AppComponent getter in a small Provider
 * adapter and chains those adapters into a memoized model provider and then a memoized presenter
 * provider. inject pulls the presenter from that chain and sets it on the activity through the
 * BaseActivity members injector. All providers are fields of one component instance, so every
 * inject call on that instance receives the same model and presenter.
 */
package app.di.component;

import android.app.Application;

import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.welbetro.album.model.NewMainModel;
import com.welbetro.album.model.NewMainModelFactory;
import com.welbetro.album.presenter.NewMainPresenter;
import com.welbetro.album.presenter.NewMainPresenterFactory;

import javax.inject.Provider;

import app.mvp.contract.HomeContract;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The six adapter fields read through to the AppComponent on every get(), while modelProvider and
 * presenterProvider keep their first result for the life of this component.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
	private Provider<NewMainPresenter> presenterProvider;
	private Provider<NewMainModel> modelProvider;
	private Provider<HomeContract.HomeView> view;
	private MainAppManagerProvider appManagerProvider;
	private MainApplicationProvider applicationProvider;
	private MainCacheProvider cacheProvider;
	private MainGsonProvider gsonProvider;
	private MainImageLoaderProvider imageLoaderProvider;
	private MainRxErrorHandlerProvider rxErrorHandlerProvider;

	/**
	 * Private, so instances come only from MainBuilder.build(), which has already rejected a
	 * missing AppComponent or view; initialize relies on both being non-null.
	 */
	private DaggerMainActivityComponent(MainBuilder builder) {

		initialize(builder);
	}

	public static Builder builder() {
		return new MainBuilder();
	}

	private void initialize(final MainBuilder builder) {
		cacheProvider = new MainCacheProvider(builder.appComponent);
		gsonProvider = new MainGsonProvider(builder.appComponent);
		applicationProvider = new MainApplicationProvider(builder.appComponent);
		// The cache, gson and application adapters must be created before this line because the
		// model factory captures them as arguments. DoubleCheck makes the first get() build the
		// model and every later get() return that same object.
		modelProvider =
			DoubleCheck.provider(NewMainModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
		// Wraps the view given to module() so every get() returns that one instance.
		this.view = InstanceFactory.create(builder.view);
		this.rxErrorHandlerProvider = new MainRxErrorHandlerProvider(builder.appComponent);
		this.imageLoaderProvider = new MainImageLoaderProvider(builder.appComponent);
		appManagerProvider = new MainAppManagerProvider(builder.appComponent);
		// Created last because it consumes the model provider, the view and three further
		// adapters; moving it above any of them would hand null providers to the factory.
		presenterProvider = DoubleCheck.provider(NewMainPresenterFactory.create((Provider) modelProvider, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

	}

	@Override
	public void inject(MainActivity activity) {
		injectMainActivity(activity);
	}

	private MainActivity injectMainActivity(MainActivity instance) {
		// The first presenterProvider.get() builds the presenter and later calls reuse it; inject
		// ignores the returned activity.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
		return instance;
	}

	/**
	 * Collects the two required inputs. The setters reject null at once, and build() rejects a
	 * value that was never set. Example: builder().appComponent(c).build() without module(v)
	 * passes the first check and throws IllegalStateException whose message starts with the
	 * canonical name of HomeContract.HomeView.
	 */
	private static final class MainBuilder implements MainActivityComponent.Builder {
		private HomeContract.HomeView view;
		private com.jess.arms.di.component.AppComponent appComponent;

		@Override
		public MainActivityComponent build() {
			// AppComponent is checked before the view, so when both are missing the message names
			// AppComponent.
			if (appComponent == null) {
				throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
			}
			if (view == null) {
				throw new IllegalStateException(HomeContract.HomeView.class.getCanonicalName() + " must be set");
			}
			return new DaggerMainActivityComponent(this);
		}

		@Override
		public MainBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
			// A null argument throws NullPointerException here, at the setter, instead of
			// surfacing later as an unset-field error from build().
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		@Override
		public MainBuilder module(HomeContract.HomeView view) {
			this.view = Preconditions.checkNotNull(view);
			return this;
		}
	}

	/**
	 * Adapts appManager() to a Provider without caching, so each get() asks the AppComponent
	 * again.
	 */
	private static class MainAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MainAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {
			// A null from the AppComponent becomes a NullPointerException with this message
			// instead of reaching the presenter.
			return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MainImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MainImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.ImageLoader get() {
			return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MainRxErrorHandlerProvider implements Provider<RxErrorHandler> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MainRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {
			return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MainApplicationProvider implements Provider<Application> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MainApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Application get() {
			return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MainGsonProvider implements Provider<Gson> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MainGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Gson get() {
			return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Despite the name, this supplies repositoryManager(); it is the first argument to the model
	 * factory.
	 */
	private static class MainCacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MainCacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.IRepositoryManager get() {
			return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
