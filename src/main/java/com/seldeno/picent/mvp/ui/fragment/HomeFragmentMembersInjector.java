/*
 * Dagger members injector that gives HomeFragment a HomePresenter through the base fragment
 * injector.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.HomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<HomePresenter> presenterProvider;

    public HomeFragmentMembersInjector(Provider<HomePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HomeFragment> create(Provider<HomePresenter> presenterProvider) {
        return new HomeFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // Runs the provider once per call; calling injectMembers twice on one fragment overwrites
        // the first presenter with the second.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
