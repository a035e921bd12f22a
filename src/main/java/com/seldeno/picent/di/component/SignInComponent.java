/*
 * Declares an ActivityScope component that injects SignInActivity, drawing on SignInModule and the
 * AppComponent dependency; both builder setters must be called before build.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.SignInContract.SignInContractView;
import com.seldeno.picent.di.module.SignInModule;
import com.seldeno.picent.mvp.ui.activity.SignInActivity;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = SignInModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
@com.jess.arms.di.scope.ActivityScope
public interface SignInComponent {
	void inject(SignInActivity activity);

	@Component.Builder
	interface Builder {
		@BindsInstance
		Builder view(SignInContractView view);

		Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

		SignInComponent build();
	}
}
