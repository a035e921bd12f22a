/*
 * Dagger members injector that supplies CutoutListFragment with a CutoutListPresenter, the type
 * BuyCutoutListFragment's injector uses too.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CutoutListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CutoutListFragmentMembersInjector implements MembersInjector<CutoutListFragment> {
    private final Provider<CutoutListPresenter> presenterProvider;

    public CutoutListFragmentMembersInjector(Provider<CutoutListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Callers see only MembersInjector, so the concrete class can change without touching them.
     */
    public static MembersInjector<CutoutListFragment> create(Provider<CutoutListPresenter> presenterProvider) {
        return new CutoutListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CutoutListFragment instance) {
        // The presenter is fetched on each call, so its lifetime follows the provider's scope
        // rather than this injector, which only forwards it to the base injector's field setter.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
