/*
 * Declares a fragment-scoped Dagger component that injects MorningGreetFragment using
 * MorningGreetModule and the app-wide AppComponent. Its builder binds a MorningGreetingView
 * instance directly, and build() needs both that view and the AppComponent.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.MorningGreetingContract;
import com.seldeno.picent.di.module.MorningGreetModule;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = MorningGreetModule.class)
public interface MorningGreetComponent {

	void inject(MorningGreetFragment fragment);

	@Component.Builder
	interface Builder {

		@BindsInstance
		Builder view(MorningGreetingContract.MorningGreetingView view);

		Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

		MorningGreetComponent build();
	}
}
