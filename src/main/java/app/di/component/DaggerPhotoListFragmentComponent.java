/*
 * Assembles the presenter for PhotoListFragment from an AppComponent and an
 * AlbumDetailContract.AlbumDetailView. Control runs from builder() through the setters to build(),
 * which throws if either input is unset, and then into initialize. initialize creates six
 * read-through adapters over the AppComponent, builds a memoized PhotoListModel provider from
 * three of them, and builds a memoized PhotoListPresenter provider from the model provider, the
 * view and the other three adapters. inject takes the presenter from that provider and assigns it
 * through the BaseFragment members injector. One component instance therefore hands the same
 * presenter to every fragment it injects.
 */
package app.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.welbetro.album.model.PhotoListModel;
import com.welbetro.album.model.PhotoListModelFactory;
import com.welbetro.album.presenter.PhotoListPresenter;
import com.welbetro.album.presenter.PhotoListPresenter_Factory;
import com.welbetro.album.ui.fragment.PhotoListFragment;

import javax.inject.Provider;

import app.mvp.contract.AlbumDetailContract;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * presenterProvider depends on modelProvider and view, which depend on the adapter fields, so
 * these are filled in that order by initialize.
 */
public final class DaggerPhotoListFragmentComponent implements PhotoListFragmentComponent {
	private Provider<PhotoListPresenter> presenterProvider;
	private Provider<PhotoListModel> modelProvider;
	private Provider<AlbumDetailContract.AlbumDetailView> view;
	private PhotoListAppManagerProvider appManagerProvider;
	private PhotoListApplicationProvider applicationProvider;
	private PhotoListCacheProvider cacheProvider;
	private PhotoListGsonProvider gsonProvider;
	private PhotoListImageLoaderProvider imageLoaderProvider;
	private PhotoListRxErrorHandlerProvider rxErrorHandlerProvider;

	/**
	 * Reached only through PhotoListBuilder.build(), so builder.appComponent and builder.view are
	 * non-null when initialize reads them.
	 */
	private DaggerPhotoListFragmentComponent(PhotoListBuilder builder) {

		initialize(builder);
	}

	public static Builder builder() {
		return new PhotoListBuilder();
	}

	private void initialize(final PhotoListBuilder builder) {
		cacheProvider = new PhotoListCacheProvider(builder.appComponent);
		gsonProvider = new PhotoListGsonProvider(builder.appComponent);
		applicationProvider = new PhotoListApplicationProvider(builder.appComponent);
		// The three adapters passed in must already be created. DoubleCheck builds the model on
		// the first get() and returns it on every later one.
		modelProvider =
			DoubleCheck.provider(PhotoListModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
		// Every get() on this provider returns the exact view object passed to module().
		this.view = InstanceFactory.create(builder.view);
		this.rxErrorHandlerProvider = new PhotoListRxErrorHandlerProvider(builder.appComponent);
		this.imageLoaderProvider = new PhotoListImageLoaderProvider(builder.appComponent);
		appManagerProvider = new PhotoListAppManagerProvider(builder.appComponent);
		// Built last because its factory needs all of the providers above. This factory class is
		// PhotoListPresenter_Factory, while the model's is PhotoListModelFactory, so renaming
		// either must keep these references in step.
		presenterProvider = DoubleCheck.provider(PhotoListPresenter_Factory.create((Provider) modelProvider, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));

	}

	@Override
	public void inject(PhotoListFragment fragment) {
		injectPhotoListFragment(fragment);
	}

	private PhotoListFragment injectPhotoListFragment(PhotoListFragment instance) {
		// The presenter is created on the first get() only; injecting another fragment from this
		// component reuses it.
		com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
		return instance;
	}

	/**
	 * Holds the inputs until build(). Example: builder().module(v).build() with no
	 * appComponent(...) call throws IllegalStateException naming AppComponent before the view is
	 * checked.
	 */
	private static final class PhotoListBuilder implements PhotoListFragmentComponent.Builder {
		private AlbumDetailContract.AlbumDetailView view;
		private com.jess.arms.di.component.AppComponent appComponent;

		@Override
		public PhotoListFragmentComponent build() {
			if (appComponent == null) {
				throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
			}
			// Reached only when an AppComponent is present, so this message appears only when the
			// view alone is missing.
			if (view == null) {
				throw new IllegalStateException(AlbumDetailContract.AlbumDetailView.class.getCanonicalName() + " must be set");
			}
			return new DaggerPhotoListFragmentComponent(this);
		}

		@Override
		public PhotoListBuilder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
			// checkNotNull throws NullPointerException for a null argument, so an explicit null
			// never reaches build() as an unset value.
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		@Override
		public PhotoListBuilder module(AlbumDetailContract.AlbumDetailView view) {
			this.view = Preconditions.checkNotNull(view);
			return this;
		}
	}

	private static class PhotoListAppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		PhotoListAppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {
			return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Adapts imageLoader(); nothing is stored, so each get() calls the AppComponent again.
	 */
	private static class PhotoListImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		PhotoListImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.ImageLoader get() {
			// A null image loader from the AppComponent throws NullPointerException with this
			// message instead of being passed on.
			return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class PhotoListRxErrorHandlerProvider implements Provider<RxErrorHandler> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		PhotoListRxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {
			return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class PhotoListApplicationProvider implements Provider<Application> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		PhotoListApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Application get() {
			return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class PhotoListGsonProvider implements Provider<Gson> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		PhotoListGsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public Gson get() {
			return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Returns repositoryManager() despite the cache name; it is the first dependency of the model
	 * factory.
	 */
	private static class PhotoListCacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
		private final com.jess.arms.di.component.AppComponent appComponent;

		PhotoListCacheProvider(com.jess.arms.di.component.AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.IRepositoryManager get() {
			return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
