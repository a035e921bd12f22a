/*
 * Declares an ActivityScope component for FrameTemplateDetailActivity that combines bindings from
 * FrameTemplateDetailModule with objects exposed by AppComponent; its builder must receive the
 * view and the AppComponent before build.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.FrameTemplateDetailContract.FrameTemplateDetailView;
import com.seldeno.picent.di.module.FrameTemplateDetailModule;
import com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = FrameTemplateDetailModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
@com.jess.arms.di.scope.ActivityScope
public interface FrameTemplateDetailComponent {

	void inject(FrameTemplateDetailActivity activity);

	@Component.Builder
	interface Builder {
		@BindsInstance
		Builder view(FrameTemplateDetailView view);

		Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

		FrameTemplateDetailComponent build();
	}
}
