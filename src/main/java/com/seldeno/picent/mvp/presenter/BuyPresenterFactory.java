package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BuyPresenterFactory implements Factory<BuyPresenter> {
	/**
	 * Providers are only stored here and are not read until get() runs. A null provider passed to
	 * the constructor therefore fails with a NullPointerException at get() time, not at
	 * construction.
	 */
	private final Provider<SimpleContract.SimpleContractModel> modelProvider;

	private final Provider<SimpleContract.SimpleContractView> rootViewProvider;

	private final Provider<RxErrorHandler> errorHandlerProvider;

	private final Provider<Application> applicationProvider;

	private final Provider<ImageLoader> imageLoaderProvider;

	private final Provider<AppManager> appManagerProvider;

	public BuyPresenterFactory(
			Provider<SimpleContract.SimpleContractModel> modelProvider,
			Provider<SimpleContract.SimpleContractView> rootViewProvider,
			Provider<RxErrorHandler> errorHandlerProvider,
			Provider<Application> applicationProvider,
			Provider<ImageLoader> imageLoaderProvider,
			Provider<AppManager> appManagerProvider) {
		this.modelProvider = modelProvider;
		this.rootViewProvider = rootViewProvider;
		this.errorHandlerProvider = errorHandlerProvider;
		this.applicationProvider = applicationProvider;
		this.imageLoaderProvider = imageLoaderProvider;
		this.appManagerProvider = appManagerProvider;
	}

	@Override
	public BuyPresenter get() {
		return createWithMembers(
				modelProvider,
				rootViewProvider,
				errorHandlerProvider,
				applicationProvider,
				imageLoaderProvider,
				appManagerProvider
		);
	}

	public static BuyPresenterFactory create(
			Provider<SimpleContract.SimpleContractModel> modelProvider,
			Provider<SimpleContract.SimpleContractView> rootViewProvider,
			Provider<RxErrorHandler> errorHandlerProvider,
			Provider<Application> applicationProvider,
			Provider<ImageLoader> imageLoaderProvider,
			Provider<AppManager> appManagerProvider) {
		return new BuyPresenterFactory(
				modelProvider,
				rootViewProvider,
				errorHandlerProvider,
				applicationProvider,
				imageLoaderProvider,
				appManagerProvider);
	}

	/**
	 * Sets only the constructor arguments. The caller must supply the error handler, application,
	 * app manager and image loader afterwards, for example through the
	 * BuyPresenter_MembersInjector setters.
	 */
	public static BuyPresenter newInstance(SimpleContract.SimpleContractModel model, SimpleContract.SimpleContractView rootView) {
		return new BuyPresenter(model, rootView);
	}

	public static BuyPresenter createWithMembers(
			Provider<SimpleContract.SimpleContractModel> modelProvider,
			Provider<SimpleContract.SimpleContractView> rootViewProvider,
			Provider<RxErrorHandler> errorHandlerProvider,
			Provider<Application> applicationProvider,
			Provider<ImageLoader> imageLoaderProvider,
			Provider<AppManager> appManagerProvider) {
		// Model and view are read first and passed to the constructor. The four member fields are
		// written only after the constructor returns, so the constructor cannot see them.
		// Injection order here is error handler, application, app manager, then image loader.
		BuyPresenter buyPresenter = new BuyPresenter(modelProvider.get(),rootViewProvider.get());
		BuyPresenter_MembersInjector.injectErrorHandler(buyPresenter,errorHandlerProvider.get());
		BuyPresenter_MembersInjector.injectApplication(buyPresenter,applicationProvider.get());
		BuyPresenter_MembersInjector.injectAppManager(buyPresenter,appManagerProvider.get());
		BuyPresenter_MembersInjector.injectImageLoader(buyPresenter,imageLoaderProvider.get());
		return buyPresenter;
    }
}
