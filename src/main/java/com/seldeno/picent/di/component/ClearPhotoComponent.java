/*
 * Declares an activity-scoped Dagger component that injects ClearPhotoActivity using
 * ClearPhotoModule and the app-wide AppComponent. Its builder binds an AlbumView instance
 * directly, and build() needs both that view and the AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.AlbumContract2;
import com.seldeno.picent.di.module.ClearPhotoModule;
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = ClearPhotoModule.class)
public interface ClearPhotoComponent {

	void inject(ClearPhotoActivity activity);

	@Component.Builder
	interface Builder {
		@BindsInstance
		Builder view(AlbumContract2.AlbumView view);

		Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

		ClearPhotoComponent build();

	}
}
