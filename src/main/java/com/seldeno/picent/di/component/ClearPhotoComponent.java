package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.AlbumContract2;
import com.seldeno.picent.di.module.ClearPhotoModule;
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Needs the appComponent as a dependency. inject fills a ClearPhotoActivity.
 */
@com.jess.arms.b.c.a
@Component(dependencies = com.jess.arms.b.a.a.class, modules = ClearPhotoModule.class)
public interface ClearPhotoComponent {

	void inject(ClearPhotoActivity activity);

	@Component.Builder
	interface Builder {
		/**
		 * The given view is bound directly, so injected classes can depend on AlbumView.
		 */
		@BindsInstance
		Builder setView(AlbumContract2.AlbumView view);

		Builder setAppComponent(com.jess.arms.b.a.a appComponent);

		ClearPhotoComponent build();

	}
}
