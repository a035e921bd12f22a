/*
 * Connects TaskCenterActivity to its presenter, starting from an AppComponent and a
 * SignInContract.SignInView. build() requires both. The constructor then runs initialize, which
 * wraps AppComponent getters as Provider adapters, combines three of them into a memoized
 * TaskCenterModel provider, and combines that with the view and the remaining adapters into a
 * memoized TaskCenterPresenter provider. inject asks that provider for the presenter and sets it
 * through the BaseActivity members injector. The memoized providers are per component instance, so
 * all injections from one component share a presenter and model.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.welbetro.album.model.TaskCenterModel;
import com.welbetro.album.model.TaskCenterModelFactory;
import com.welbetro.album.presenter.TaskCenterPresenter;
import com.welbetro.album.presenter.TaskCenterPresenter_Factory;
import com.welbetro.album.ui.activity.TaskCenterActivity;

import javax.inject.Provider;

import app.mvp.contract.SignInContract;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fields are assigned once in initialize and not changed afterwards; the adapters share one
 * AppComponent reference.
 */
public final class DaggerTaskCenterComponent implements TaskCenterComponent {
	private Provider<TaskCenterPresenter> presenterProvider;
	private Provider<TaskCenterModel> modelProvider;
	private Provider<SignInContract.SignInView> view;
	private TaskCenterAppManagerProvider appManagerProvider;
	private TaskCenterApplicationProvider applicationProvider;
	private TaskCenterCacheProvider cacheProvider;
	private TaskCenterGsonProvider gsonProvider;
	private TaskCenterImageLoaderProvider imageLoaderProvider;
	private TaskCenterRxErrorHandlerProvider rxErrorHandlerProvider;

	/**
	 * Private; TaskCenterBuilder.build() is the only caller and has already checked that both
	 * inputs are set.
	 */
	private DaggerTaskCenterComponent(TaskCenterBuilder builder) {

		initialize(builder);
	}

	public static Builder builder() {
		return new TaskCenterBuilder();
	}

	private void initialize(final TaskCenterBuilder builder) {
		cacheProvider = new TaskCenterCacheProvider(builder.appComponent);
		gsonProvider = new TaskCenterGsonProvider(builder.appComponent);
		applicationProvider = new TaskCenterApplicationProvider(builder.appComponent);
		// Depends on the cache, gson and application adapters created just above. DoubleCheck
		// creates the model at the first get() and then keeps returning it.
		modelProvider =
			DoubleCheck.provider(TaskCenterModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
		// Presents the one view from the builder as a Provider, returning that same object on each
		// get().
		this.view = InstanceFactory.create(builder.view);
		this.rxErrorHandlerProvider = new TaskCenterRxErrorHandlerProvider(builder.appComponent);
		this.imageLoaderProvider = new TaskCenterImageLoaderProvider(builder.appComponent);
		appManagerProvider = new TaskCenterAppManagerProvider(builder.appComponent);
		// Must come after every provider it takes; placed earlier, the factory would receive null
		// fields. DoubleCheck gives one presenter per component.
		presenterProvider = DoubleCheck.provider(TaskCenterPresenter_Factory.create((Provider) modelProvider, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

	}

	@Override
	public void inject(TaskCenterActivity activity) {
		injectTaskCenterActivity(activity);
	}

	private TaskCenterActivity injectTaskCenterActivity(TaskCenterActivity instance) {
		// The first get() builds the presenter; later injections from this component receive the
		// same instance. The returned activity is not used by inject.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
		return instance;
	}

	/**
	 * Both setters return this for chaining and reject null immediately; build() then checks that
	 * each was called.
	 */
	private static final class TaskCenterBuilder implements TaskCenterComponent.Builder {
		private SignInContract.SignInView view;
		private com.jess.arms.di.component.AppComponent appComponent;

		@Override
		public TaskCenterComponent build() {
			// The AppComponent check comes first, so with nothing set the error names
			// AppComponent.
			if (appComponent == null) {
				throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
			}
			if (view == null) {
				throw new IllegalStateException(SignInContract.SignInView.class.getCanonicalName() + " must be set");
			}
			return new DaggerTaskCenterComponent(this);
		}

		@Override
		public TaskCenterBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		@Override
		public TaskCenterBuilder module(SignInContract.SignInView view) {
			// Example: module(null) throws NullPointerException here, while omitting module
			// entirely fails later in build() with IllegalStateException.
			this.view = Preconditions.checkNotNull(view);
			return this;
		}
	}

	private static class TaskCenterAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		TaskCenterAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {
			return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class TaskCenterImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		TaskCenterImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.ImageLoader get() {
			return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to rxErrorHandler() on each get(); the adapter holds only the AppComponent.
	 */
	private static class TaskCenterRxErrorHandlerProvider implements Provider<RxErrorHandler> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		TaskCenterRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {
			// If the AppComponent returns null, this throws NullPointerException with the given
			// message rather than returning null.
			return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class TaskCenterApplicationProvider implements Provider<Application> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		TaskCenterApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Application get() {
			return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class TaskCenterGsonProvider implements Provider<Gson> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		TaskCenterGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Gson get() {
			return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * The name says cache, but it supplies repositoryManager(), which the model factory takes
	 * first.
	 */
	private static class TaskCenterCacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		TaskCenterCacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.IRepositoryManager get() {
			return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
