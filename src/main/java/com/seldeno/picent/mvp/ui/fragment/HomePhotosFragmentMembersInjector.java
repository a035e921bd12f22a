/*
 * Dagger members injector that injects a HomePhotosPresenter into HomePhotosFragment.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.HomePhotosPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePhotosFragmentMembersInjector implements MembersInjector<HomePhotosFragment> {
    /**
     * Final and set once in the constructor; create is only a static shortcut to that constructor.
     */
    private final Provider<HomePhotosPresenter> presenterProvider;

    public HomePhotosFragmentMembersInjector(Provider<HomePhotosPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HomePhotosFragment> create(Provider<HomePhotosPresenter> presenterProvider) {
        return new HomePhotosFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HomePhotosFragment instance) {
        // The base injector performs the field write, so this class needs no access to the
        // fragment's fields.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
