/*
 * Produces the presenter for VideoMakerActivity from an AppComponent and a
 * MusicContract.MusicView. The builder gathers and checks those two inputs, and the private
 * constructor runs initialize, which builds adapters over the AppComponent getters, a memoized
 * VideoMakerModel provider from three of them, and a memoized VideoMakerPresenter provider from
 * the model provider, the view and the remaining three. inject fetches the presenter from that
 * provider and sets it on the activity through the BaseActivity members injector. With the
 * memoized providers stored on the component, each component instance creates at most one model
 * and one presenter.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.welbetro.album.model.VideoMakerModel;
import com.welbetro.album.model.VideoMakerModelFactory;
import com.welbetro.album.presenter.VideoMakerPresenter;
import com.welbetro.album.presenter.VideoMakerPresenter_Factory;
import com.welbetro.album.ui.activity.VideoMakerActivity;

import javax.inject.Provider;

import app.mvp.contract.MusicContract;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The memoized model and presenter providers sit on top of the six read-through adapters and the
 * view provider.
 */
public final class DaggerVideoMakerComponent implements VideoMakerComponent {
	private Provider<VideoMakerPresenter> presenterProvider;
	private Provider<VideoMakerModel> modelProvider;
	private Provider<MusicContract.MusicView> view;
	private VideoMakerAppManagerProvider appManagerProvider;
	private VideoMakerApplicationProvider applicationProvider;
	private VideoMakerCacheProvider cacheProvider;
	private VideoMakerGsonProvider gsonProvider;
	private VideoMakerImageLoaderProvider imageLoaderProvider;
	private VideoMakerRxErrorHandlerProvider rxErrorHandlerProvider;

	/**
	 * Only VideoMakerBuilder.build() creates instances, after its null checks, so initialize can
	 * read the builder fields directly.
	 */
	private DaggerVideoMakerComponent(VideoMakerBuilder builder) {

		initialize(builder);
	}

	public static Builder builder() {
		return new VideoMakerBuilder();
	}

	private void initialize(final VideoMakerBuilder builder) {
		cacheProvider = new VideoMakerCacheProvider(builder.appComponent);
		gsonProvider = new VideoMakerGsonProvider(builder.appComponent);
		applicationProvider = new VideoMakerApplicationProvider(builder.appComponent);
		// Requires the three adapters above to be created first; DoubleCheck creates the model
		// once on first get() and then returns that same instance.
		modelProvider =
			DoubleCheck.provider(VideoMakerModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
		// Returns the view supplied through module() on every get().
		this.view = InstanceFactory.create(builder.view);
		this.rxErrorHandlerProvider = new VideoMakerRxErrorHandlerProvider(builder.appComponent);
		this.imageLoaderProvider = new VideoMakerImageLoaderProvider(builder.appComponent);
		appManagerProvider = new VideoMakerAppManagerProvider(builder.appComponent);
		// Has to be the final assignment because its factory takes the model provider, the view
		// and three further adapters; DoubleCheck makes the presenter a single instance per
		// component.
		presenterProvider = DoubleCheck.provider(VideoMakerPresenter_Factory.create((Provider) modelProvider, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

	}

	@Override
	public void inject(VideoMakerActivity activity) {
		injectVideoMakerActivity(activity);
	}

	private VideoMakerActivity injectVideoMakerActivity(VideoMakerActivity instance) {
		// The presenter is built on the first call; later calls on this component set the same
		// instance on each activity.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
		return instance;
	}

	/**
	 * Keeps the AppComponent and view until build(); setters may be called in any order and return
	 * this.
	 */
	private static final class VideoMakerBuilder implements VideoMakerComponent.Builder {
		private MusicContract.MusicView view;
		private com.jess.arms.di.component.AppComponent appComponent;

		@Override
		public VideoMakerComponent build() {
			if (appComponent == null) {
				throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
			}
			// Checked second, so this message appears only when an AppComponent was supplied but
			// module(...) was not.
			if (view == null) {
				throw new IllegalStateException(MusicContract.MusicView.class.getCanonicalName() + " must be set");
			}
			return new DaggerVideoMakerComponent(this);
		}

		@Override
		public VideoMakerBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
			// A null argument fails here with NullPointerException, so build() only ever sees a
			// missing value, never an explicit null.
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		@Override
		public VideoMakerBuilder module(MusicContract.MusicView view) {
			this.view = Preconditions.checkNotNull(view);
			return this;
		}
	}

	private static class VideoMakerAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		VideoMakerAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {
			return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class VideoMakerImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		VideoMakerImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.ImageLoader get() {
			return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class VideoMakerRxErrorHandlerProvider implements Provider<RxErrorHandler> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		VideoMakerRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {
			return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to application() on every get(), storing only the AppComponent.
	 */
	private static class VideoMakerApplicationProvider implements Provider<Application> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		VideoMakerApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Application get() {
			// A null Application from the AppComponent throws NullPointerException carrying this
			// message.
			return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class VideoMakerGsonProvider implements Provider<Gson> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		VideoMakerGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Gson get() {
			return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Supplies repositoryManager() despite the cache name; it is the first argument given to the
	 * model factory.
	 */
	private static class VideoMakerCacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		VideoMakerCacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.IRepositoryManager get() {
			return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
