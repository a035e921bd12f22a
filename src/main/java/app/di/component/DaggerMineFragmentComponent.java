/*
 * Wires the presenter for NewMineFragment from an AppComponent and a
 * BuyCountContract.BuyCountView. The builder validates both inputs. initialize then turns each
 * AppComponent getter into a Provider adapter, feeds three of those adapters into a memoized
 * NewMineModel provider, and feeds that model provider, the view and three more adapters into a
 * memoized NewMinePresenter provider. inject reads that presenter and sets it on the fragment
 * through the BaseFragment members injector. Because the memoized providers live on the component
 * instance, injecting twice from one component gives the same presenter.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.welbetro.album.model.NewMineModel;
import com.welbetro.album.model.NewMineModelFactory;
import com.welbetro.album.presenter.NewMinePresenter;
import com.welbetro.album.presenter.NewMinePresenterFactory;
import com.welbetro.album.ui.fragment.NewMineFragment;

import javax.inject.Provider;

import app.mvp.contract.BuyCountContract;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The view field is set only in initialize, from the value the builder checked; the adapter fields
 * hold the same AppComponent reference.
 */
public final class DaggerMineFragmentComponent implements NewMineFragmentComponent {
	private Provider<NewMinePresenter> presenterProvider;
	private Provider<NewMineModel> modelProvider;
	private Provider<BuyCountContract.BuyCountView> view;
	private MineAppManagerProvider appManagerProvider;
	private MineApplicationProvider applicationProvider;
	private MineCacheProvider cacheProvider;
	private MineGsonProvider gsonProvider;
	private MineImageLoaderProvider imageLoaderProvider;
	private MineRxErrorHandlerProvider rxErrorHandlerProvider;

	/**
	 * Only MineBuilder.build() calls this, after both inputs have been confirmed non-null.
	 */
	private DaggerMineFragmentComponent(MineBuilder builder) {

		initialize(builder);
	}

	public static Builder builder() {
		return new MineBuilder();
	}

	private void initialize(final MineBuilder builder) {
		cacheProvider = new MineCacheProvider(builder.appComponent);
		gsonProvider = new MineGsonProvider(builder.appComponent);
		applicationProvider = new MineApplicationProvider(builder.appComponent);
		// Requires the three adapters above to exist first. DoubleCheck means the model is
		// constructed on the first get() and then returned unchanged.
		modelProvider =
			DoubleCheck.provider(NewMineModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
		// Exposes the single view instance through the Provider interface the presenter factory
		// expects.
		this.view = InstanceFactory.create(builder.view);
		this.rxErrorHandlerProvider = new MineRxErrorHandlerProvider(builder.appComponent);
		this.imageLoaderProvider = new MineImageLoaderProvider(builder.appComponent);
		appManagerProvider = new MineAppManagerProvider(builder.appComponent);
		// The last step, since its factory takes every provider built above; DoubleCheck makes
		// repeated get() calls return one presenter.
		presenterProvider = DoubleCheck.provider(NewMinePresenterFactory.create((Provider) modelProvider, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

	}

	@Override
	public void inject(NewMineFragment fragment) {
		injectNewMineFragment(fragment);
	}

	private NewMineFragment injectNewMineFragment(NewMineFragment instance) {
		// Uses the fragment-side members injector; the first get() constructs the presenter and
		// later calls reuse it.
		com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
		return instance;
	}

	/**
	 * Stores the AppComponent and view until build(); each setter returns this so calls can be
	 * chained in either order.
	 */
	private static final class MineBuilder implements NewMineFragmentComponent.Builder {
		private BuyCountContract.BuyCountView view;
		private com.jess.arms.di.component.AppComponent appComponent;

		@Override
		public NewMineFragmentComponent build() {
			// The checks run in a fixed order, so with neither value set the exception names
			// AppComponent, not the view type.
			if (appComponent == null) {
				throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
			}
			if (view == null) {
				throw new IllegalStateException(BuyCountContract.BuyCountView.class.getCanonicalName() + " must be set");
			}
			return new DaggerMineFragmentComponent(this);
		}

		@Override
		public MineBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		@Override
		public MineBuilder module(BuyCountContract.BuyCountView view) {
			// Rejects null with NullPointerException at the call, before build() can see it.
			this.view = Preconditions.checkNotNull(view);
			return this;
		}
	}

	/**
	 * Calls appManager() on every get() and keeps nothing between calls.
	 */
	private static class MineAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MineAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {
			// Turns a null result from the AppComponent into a NullPointerException carrying this
			// message.
			return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MineImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MineImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.ImageLoader get() {
			return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MineRxErrorHandlerProvider implements Provider<RxErrorHandler> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MineRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {
			return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MineApplicationProvider implements Provider<Application> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MineApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Application get() {
			return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class MineGsonProvider implements Provider<Gson> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MineGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Gson get() {
			return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Named for cache, but it returns repositoryManager(), which becomes the first argument of the
	 * model factory.
	 */
	private static class MineCacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		MineCacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.IRepositoryManager get() {
			return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
